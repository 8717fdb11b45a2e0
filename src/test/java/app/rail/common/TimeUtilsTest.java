/*
 * Checks TimeUtils' weekday and clock helpers: isRunningOnDay for every start day, current day and
 * offset, then date shifting, AM/PM parsing and minute-of-day conversion on fixed values.
 */
package app.rail.common;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import model.Train;

public class TimeUtilsTest {
    @Test
    public void runsOnTheWeekdayItStartedFrom() {
        // a train that starts only on weekday `start` (Calendar numbering, 1 = Sunday)
        for (int start = 1; start <= 7; start++) {
            Train train = new Train();
            Boolean[] days = new Boolean[7];
            for (int d = 0; d < 7; d++) days[d] = d == start - 1;
            train.runsSunday = days[0]; train.runsMonday = days[1]; train.runsTuesday = days[2]; train.runsWednesday = days[3];
            train.runsThursday = days[4]; train.runsFriday = days[5]; train.runsSaturday = days[6];
            for (int today = 1; today <= 7; today++) {
                for (int dayOffset = 0; dayOffset <= 6; dayOffset++) {
                    // A train seen today after dayOffset days of travel left dayOffset days
                    // earlier. For example, today 2 (Monday) with offset 3 gives (2-1-3+7)%7 = 5,
                    // Friday, so only a Friday starter matches.
                    boolean expected = (today - 1 - dayOffset + 7) % 7 == start - 1;
                    assertEquals(expected, TimeUtils.isRunningOnDay(train, dayOffset, today));
                }
            }
        }
    }

    @Test
    public void shiftsDatesAndParsesTimes() {
        // GregorianCalendar months are 0-based, so (2024, 2, 1) is 1 March, and shifting by 1 goes
        // back to leap-day 29 February.
        assertEquals("20240229", TimeUtils.shiftDate(new GregorianCalendar(2024, 2, 1).getTime(), 1));
        assertEquals("20231231", TimeUtils.shiftDate(new GregorianCalendar(2024, 0, 1).getTime(), 1));
        Calendar pm = TimeUtils.parseAmPmTime("01:05PM");
        assertEquals("13:05", TimeUtils.formatHourMinute(pm));
        assertEquals("07:45", TimeUtils.formatHourMinute(TimeUtils.parseHourMinute("07:45")));
        assertEquals(14 * 60 + 30, TimeUtils.toMinuteOfDay("14:30"));
    }
}
