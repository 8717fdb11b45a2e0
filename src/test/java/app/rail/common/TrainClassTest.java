package app.rail.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Sorts nine classes by TrainClass' natural order and checks the sequence from GN up to 1A, with
 * the unlisted code XX placed last.
 */
public class TrainClassTest {
    @Test
    public void sortsClassesFromGeneralToFirstAc() {
        List<TrainClass> classes = new ArrayList<>();
        for (String code : new String[] {"1A", "SL", "XX", "GN", "3A", "2S", "CC", "2A", "FC"}) {
            classes.add(new TrainClass(code, code));
        }
        Collections.sort(classes);
        StringBuilder order = new StringBuilder();
        // Each code is followed by a space, hence the trailing space in the expected string.
        for (TrainClass c : classes) order.append(c.classCode).append(' ');
        assertEquals("GN 2S SL CC FC 3A 2A 1A XX ", order.toString());
    }
}
