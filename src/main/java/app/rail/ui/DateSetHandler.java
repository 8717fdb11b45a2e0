/*
 * Turns the date set in the picker into a label and a Date, then passes both to the host
 * fragment's deliverDate and dismisses it. A date equal to tomorrow gets the tomorrow label; any
 * other gets a day-and-month label, with a two-digit year only outside the current year.
 */
package app.rail.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.rail.time.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/** Forwards a {@link DatePickerDialog} result to the owning {@link DateFilterDialogFragment}. */
public final class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    public final DateFilterDialogFragment host;
    /**
     * Today's day of month, taken when the picker was opened.
     */
    public final int day;

    public DateSetHandler(DateFilterDialogFragment host, int day) {
        this.host = host;
        this.day = day;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Objects.requireNonNull(host);
        String label;
        Date date;
        Calendar tomorrow = Calendar.getInstance();
        // Uses the saved day but the current month and year; the lenient Calendar rolls past the
        // month end, so day 31 in a 31-day month becomes the first of the next month.
        tomorrow.set(Calendar.DAY_OF_MONTH, day + 1);
        if (dayOfMonth == tomorrow.get(Calendar.DAY_OF_MONTH) && month == tomorrow.get(Calendar.MONTH)
                && year == tomorrow.get(Calendar.YEAR)) {
            label = host.getResources().getString(R.string.tomorrow);
            // The Date constructor takes years since 1900 and a 0-based month, and yields local
            // midnight.
            date = new Date((year - 1900), month, dayOfMonth);
        } else {
            String[] months = {"Jan", "Feb", "March", "April", "May", "June",
                    "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
            // month is 0-based, so dayOfMonth 5 with month 0 gives "5 Jan".
            label = dayOfMonth + " " + months[month];

            Date today = new Date(Calendar.getInstance().getTimeInMillis());
            if (today.getYear() != year - 1900) {
                // year % 100 drops the century and any leading zero, so a year ending in 07 is
                // shown as 7.
                label += " " + (year % 100);
            }
            date = new Date((year - 1900), month, dayOfMonth);
        }
        host.deliverDate(label, date);
        host.dismiss();
    }
}
