/*
 * Builds TrainStopFilter for station A from trains that each run on one weekday, with all stops at
 * 10:00 on day 0. PASSING_BY_TODAY must show only trains starting today, PASSING_BY_ALL_DAYS every
 * train calling at A, and setToStation only trains going on from A to the destination.
 */
package app.route;

import static org.junit.Assert.assertEquals;

import com.ralnodex.railapps.view.TrainLiveStation.PassingByMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

import model.Station;
import model.Train;

/** Trains passing a station: today's runs or all days, and the range to a destination. */
public class TrainStopFilterTest {
    private static Station station(String code) {
        Station s = new Station();
        s.code = code;
        return s;
    }

    /** A train running on one weekday (Calendar.SUNDAY = 1) through the codes, starting that day. */
    private static Train train(int weekday, String... codes) {
        Boolean[] days = new Boolean[7];
        Arrays.fill(days, false);
        // Calendar numbers Sunday as 1, so the weekday maps to index weekday - 1.
        days[weekday - 1] = true;
        Train t = new Train();
        t.runsSunday = days[0]; t.runsMonday = days[1]; t.runsTuesday = days[2]; t.runsWednesday = days[3];
        t.runsThursday = days[4]; t.runsFriday = days[5]; t.runsSaturday = days[6];
        t.stops = new ArrayList<>();
        for (String code : codes) {
            StopEntry stop = new StopEntry();
            stop.code = code;
            stop.time = "10:00";
            stop.dayOffset = 0;
            stop.haltMinutes = 0;
            t.stops.add(stop);
        }
        return t;
    }

    private static TrainStopFilter filter(PassingByMode mode, Train... trains) {
        TrainStopFilter f = new TrainStopFilter(new ArrayList<>(), new ArrayList<>(), station("A"), mode);
        for (Train t : trains) {
            f.addTrain(t, 1);
        }
        return f;
    }

    @Test
    public void todayKeepsTrainsRunningTodayAllDaysKeepsEvery() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Train runs = train(today, "A", "B");
        // today % 7 + 1 is the following weekday, wrapping Saturday (7) round to Sunday (1), so
        // this train never runs today.
        Train other = train(today % 7 + 1, "A", "B");
        TrainStopFilter f = filter(PassingByMode.PASSING_BY_TODAY, runs, other);
        assertEquals(1, f.visibleStops.size());
        assertEquals(runs, f.getStop(0).train);
        // There are three trains, but the one from B to C never calls at A, so only two stops are
        // shown.
        assertEquals(2, filter(PassingByMode.PASSING_BY_ALL_DAYS, runs, other, train(today, "B", "C")).visibleStops.size());
    }

    @Test
    public void rangeKeepsTrainsGoingOnToTheDestination() {
        Train onward = train(1, "A", "B");
        // The second train reaches B before A, so it cannot carry anyone from A to B.
        TrainStopFilter f = filter(PassingByMode.PASSING_BY_ALL_DAYS, onward, train(1, "B", "A"));
        f.setToStation(station("B"));
        assertEquals(1, f.visibleStops.size());
        assertEquals(onward, f.getStop(0).train);
    }
}
