/*
 * Time and date helpers for train schedules, built on shared UK-locale SimpleDateFormat fields.
 * The parse helpers either put a clock time's hour and minute onto the current day or turn the
 * time into minutes since midnight. Others render journey-timeline labels, shift a date back into
 * yyyyMMdd, and check a train's running day from its start day. Parse failures fall back to the
 * current time, 0 or the input text instead of throwing.
 */
package app.rail.common;

import android.content.Context;

import com.rail.time.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.Train;
import app.route.DateOption;
import app.route.JourneyTimeline;

public class TimeUtils {
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.UK);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.UK);
    public static SimpleDateFormat amPmTimeFormat = new SimpleDateFormat("hh:mmaa", Locale.UK);

    public static SimpleDateFormat dayDateFormat = new SimpleDateFormat("E(dd-MMM)", Locale.UK);

    /**
     * This is 1 January 1900 in local time; shiftDate treats a date equal to it as a request to
     * use today.
     */
    public static final Date allDates = new Date(0, 0, 1);
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.UK);

    /**
     * Returns today with the hour and minute taken from an hh:mmaa string, so "07:45PM" gives
     * 19:45. Seconds and milliseconds keep their current values, and an unparsable string returns
     * the current time.
     */
    public static Calendar parseAmPmTime(String time) {
        Calendar cal = Calendar.getInstance();
        try {
            Date date = amPmTimeFormat.parse(time);
            Calendar parsed = Calendar.getInstance();
            if (date != null) {
                parsed.setTimeInMillis(date.getTime());
            }
            cal.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));

            return cal;
        } catch (ParseException e) {
            return cal;
        }
    }


    /**
     * Same as parseAmPmTime but for 24-hour "HH:mm" input such as "19:45".
     */
    public static Calendar parseHourMinute(String time) {
        Calendar cal = Calendar.getInstance();
        try {
            Date date = hourMinuteFormat.parse(time);
            Calendar parsed = Calendar.getInstance();
            if (date != null) {
                parsed.setTimeInMillis(date.getTime());
            }
            cal.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));

            return cal;
        } catch (ParseException e) {
            return cal;
        }
    }

    /**
     * Ordinals 0 and 4 give 0 days, 1 gives 3, 2 gives 2 and 3 gives 1; any other ordinal gives
     * -1.
     */
    public static int daysBack(DateOption dateOption) {
        switch (dateOption.ordinal()) {
            case 0:
            case 4:
                return 0;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
        }
        return -1;
    }

    public static String toRelativeMinutes(String time, Context context) {
        try {
            Date date = dateTimeFormat.parse(time);
            Calendar now = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            if (date != null) {
                cal.setTimeInMillis(date.getTime());
            }

            // The value is positive for past times and negative for future ones. %.0f rounds it,
            // so 12 min 40 s ago (12.67) shows as 13.
            double minutesAgo = (now.getTimeInMillis() - cal.getTimeInMillis()) / (1000.0 * 60);

            // If less than 60 minutes, we display it as "x minutes"
            if (Math.abs(minutesAgo) < 60) {
                time = String.format(Locale.UK, "%.0f", minutesAgo) +
                        context.getString(R.string.minutes_back);
            }
        } catch (ParseException e) {
        }
        // Times an hour or more away, and strings that fail to parse, come back unchanged.
        return time;
    }

   public static String getStationLabel(Context context, String label, int pos,
                                        JourneyTimeline journeyTimeline,
                                        int runningStatus) {
        // Item type 5 always gets an empty label. Position 1 and the last position may show the
        // start text, the end text or nothing, depending on runningStatus.
        if (journeyTimeline.getItemType(pos) == 5) {
            return "";
        } else {
            if (pos == 1 && runningStatus == 1) {
                return context.getResources().getString(R.string.start);
            } else if (pos == 1 && runningStatus == 3) {
                return "";
            } else if (pos == journeyTimeline.getItemCount() - 1 &&
                    runningStatus == 2) {
                return context.getResources().getString(R.string.end);
            } else if (pos == journeyTimeline.getItemCount() - 1 &&
                    runningStatus == 4) {
                return "";
            } else {
                // Other labels longer than five characters that end in AM or PM become 24-hour
                // form, so "07:45PM" becomes "19:45". All remaining labels are cut to their first
                // five characters, so a label shorter than five throws.
                if (label.length() > 5 && label.matches("(.*)[AP]M")) {
                    SimpleDateFormat amPmFormat = new SimpleDateFormat("hh:mmaa", Locale.UK);
                    SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm", Locale.UK);

                    try {
                        Date d = amPmFormat.parse(label);
                        if (d != null) {
                            return clockFormat.format(d.getTime());
                        }
                        return label.substring(0, 5);
                    } catch (ParseException ex) {
                        return label.substring(0, 5);
                    }
                } else {
                    return label.substring(0, 5);
                }
            }
        }
    }



    public static String formatHourMinute(Calendar cal) {
        return hourMinuteFormat.format(cal.getTime());
    }

    public static int toMinuteOfDay(String time) {
        try {
            Date date = hourMinuteFormat.parse(time);
            Calendar parsed = Calendar.getInstance();
            if (date != null) {
                parsed.setTimeInMillis(date.getTime());
            }
            int hour = parsed.get(Calendar.HOUR_OF_DAY);
            int min = parsed.get(Calendar.MINUTE);

            // For example, "09:30" gives 9 * 60 + 30 = 570. An unparsable string gives 0, the same
            // as midnight.
            return hour * 60 + min;
        } catch (ParseException e) {
            return 0;
        }
    }

    // Format as yyyyMMdd after subtracting a certain number of days
    public static String shiftDate(Date date, int days) {
        Calendar cal = Calendar.getInstance();

        if (!date.equals(TimeUtils.allDates)) {
            cal.setTimeInMillis(date.getTime());
        }
        // A negative count moves the date forward instead.
        cal.add(Calendar.DAY_OF_MONTH, -days);

        Date shifted = new Date();
        shifted.setTime(cal.getTimeInMillis());
        return compactDateFormat.format(shifted);
    }

    public static boolean isRunningOnDay(Train train, int dayOffset, int dayOfWeek) {
        if (train == null || dayOfWeek < 1 || dayOfWeek > 7 || dayOffset > 6) {
            return false;
        }
        // Steps dayOfWeek back by dayOffset in Calendar numbering (1 = Sunday to 7 = Saturday) to
        // find the day the train started. Monday (2) with offset 1 gives (2 + 6 - 1) % 7 + 1 = 1,
        // which is Sunday.
        int startDay = (dayOfWeek + 6 - dayOffset) % 7 + 1;
        switch (startDay) {
            case 1:
                return train.runsSunday;
            case 2:
                return train.runsMonday;
            case 3:
                return train.runsTuesday;
            case 4:
                return train.runsWednesday;
            case 5:
                return train.runsThursday;
            case 6:
                return train.runsFriday;
            case 7:
                return train.runsSaturday;
        }
        return false;
    }
}
