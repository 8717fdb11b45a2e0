/*
 * Feeds ScheduleFilter daily trains timed relative to now, with station A and a slot from 60
 * minutes before to 2 hours after. It checks which trains matches keeps, how the kind given with
 * each train steers the three kind filters, and how applyRange keeps only trains that reach the
 * destination after A.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

import model.Station;
import model.Train;

/** Trains at a station: the time slot around now, the train kinds, the range to a destination. */
public class ScheduleFilterTest {
    private static Station station(String code) {
        Station s = new Station();
        s.code = code;
        return s;
    }

    /** A daily train calling at the codes, all at now + minutes. */
    private static Train train(int minutes, String... codes) {
        Train t = new Train();
        // Every day is marked, so the weekday never decides a match; only the time does.
        t.runsSunday = t.runsMonday = t.runsTuesday = t.runsWednesday = t.runsThursday = t.runsFriday = t.runsSaturday = true;
        t.stops = new ArrayList<>();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        for (String code : codes) {
            StopEntry stop = new StopEntry();
            stop.code = code;
            stop.time = String.format(Locale.UK, "%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            stop.dayOffset = 0;
            stop.haltMinutes = 0;
            t.stops.add(stop);
        }
        return t;
    }

    private static ScheduleFilter filter() {
        ScheduleFilter f = new ScheduleFilter(new ArrayList<>(), new ArrayList<>(), station("A"));
        f.minutesBefore = 60;
        f.hoursAfter = 2;
        return f;
    }

    @Test
    public void keepsTrainsInsideTheTimeSlot() {
        ScheduleFilter f = filter();
        assertTrue(f.matches(train(30, "A", "B"), 1));
        // At 300 minutes ahead the train is past the 2-hour end of the slot, and at -120 it is
        // before the slot's 60-minute start.
        assertFalse(f.matches(train(300, "A", "B"), 1));
        assertFalse(f.matches(train(-120, "A", "B"), 1));
        // A train that does not call at A is dropped whatever its time.
        assertFalse(f.matches(train(30, "B", "C"), 1));
        assertEquals(1, f.selected.size());
    }

    @Test
    public void filtersByKind() {
        ScheduleFilter f = filter();
        Train first = train(10, "A", "B");
        Train second = train(20, "A", "B");
        f.matches(first, 1);
        // The second argument is the kind: filterPrimary keeps kind 1, filterSecondary keeps kind
        // 2, and filterCombined brings both back.
        f.matches(second, 2);
        f.filterPrimary();
        assertEquals(1, f.selected.size());
        assertSame(first, f.selected.get(0).train);
        f.filterSecondary();
        assertSame(second, f.getSelected(0).train);
        f.filterCombined();
        assertEquals(2, f.selected.size());
    }

    @Test
    public void rangeKeepsTrainsGoingOnToTheDestination() {
        ScheduleFilter f = filter();
        Train onward = train(10, "A", "B");
        f.matches(onward, 1);
        // This train also calls at A and B, but it reaches B before A, so the range to B drops it.
        f.matches(train(10, "B", "A"), 1);
        f.applyRange(station("B"));
        assertEquals(1, f.selected.size());
        assertSame(onward, f.selected.get(0).train);
    }
}
