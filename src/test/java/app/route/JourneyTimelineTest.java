/*
 * Builds JourneyTimeline from hand-made stops and checks what it reports per item after reload:
 * the item count, each item's type and weight, the expansion of alternative stops behind the last
 * stop, and the station updateStatusText picks.
 */
package app.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The timeline of a train's stops: day labels, first/middle/last cards, heights by distance. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTimelineTest {
    private static StopEntry stop(String code, int day, String km) {
        StopEntry s = new StopEntry();
        s.code = code;
        s.dayOffset = day;
        s.distance = km;
        return s;
    }

    @Test
    public void buildsDayLabelsAndStopCards() {
        List<StopEntry> stops = new ArrayList<>();
        stops.add(stop("A", 0, "0"));
        stops.add(stop("B", 0, "100"));
        stops.add(stop("C", 1, "200"));
        stops.add(stop("D", 1, "500"));
        JourneyTimeline timeline = new JourneyTimeline(stops);
        timeline.reload();
        int n = timeline.getItemCount();
        int[] types = new int[n];
        int[] weights = new int[n];
        for (int i = 0; i < n; i++) {
            types[i] = timeline.getItemType(i);
            weights[i] = timeline.getItemWeight(i);
        }
        // Four stops over two days give six items: a day label (type 5) before A and another
        // before C, then the first stop as 2, middle stops as 4 and the last stop as 3.
        assertArrayEquals(new int[] {5, 2, 4, 5, 4, 3}, types);
        // Labels weigh 45. A and B, each 100 km from the next stop, weigh 121; C, with 300 km to
        // go, weighs 193; the last stop weighs 85.
        assertArrayEquals(new int[] {45, 121, 121, 45, 193, 85}, weights);
    }

    @Test
    public void expandsAlternativeStopsAfterTheFinalStopAndReportsTheTrainAtOne() {
        List<StopEntry> stops = new ArrayList<>();
        stops.add(stop("A", 0, "0"));
        stops.add(stop("B", 0, "100"));
        List<AltStop> alternatives = new ArrayList<>();
        for (String code : new String[] {"X", "Y"}) {
            AltStop alternative = new AltStop();
            alternative.code = code;
            alternative.dayOffset = 0;
            alternative.distance = "150";
            alternative.stop = stops.get(1);
            alternatives.add(alternative);
        }
        JourneyTimeline timeline = new JourneyTimeline(alternatives, stops);
        timeline.reload();
        // The alternatives stay hidden until the final stop is expanded.
        assertEquals(3, timeline.getItemCount());
        // Item 2 is stop B, which both alternatives name in their stop field.
        assertTrue(timeline.expandItem(2, null, null, null, null));
        assertEquals(5, timeline.getItemCount());
        timeline.day = DateOption.TODAY;
        // The status must land on alternative Y, although Y is not on the main stop list.
        timeline.updateStatusText("Y", "11:58PM", "11:59PM", RuntimeEnvironment.getApplication());
        assertEquals("Y", timeline.status.station.code);
    }
}
