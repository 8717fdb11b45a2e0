/*
 * Date-picker callback that labels the picked date, stores it in the SeatAvailFragment and asks
 * the fragment to show it. The label is the tomorrow string when the pick equals the stored day in
 * the current month and year. Otherwise it is the weekday name.
 */
package app.rail.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.rail.time.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class JourneyDateSetListener
        implements DatePickerDialog.OnDateSetListener {
    public final int day;
    public final SeatAvailFragment owner;
    public String label;

    public JourneyDateSetListener(SeatAvailFragment owner, int day) {
        this.owner = owner;
        this.day = day;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar tomorrow = Calendar.getInstance();
        // Only the day of the month is replaced, so month and year stay those of the current date.
        tomorrow.set(Calendar.DAY_OF_MONTH, this.day);
        // monthOfYear is zero-based like Calendar.MONTH, so the two compare directly.
        if (dayOfMonth == tomorrow.get(Calendar.DAY_OF_MONTH) && monthOfYear == tomorrow.get(Calendar.MONTH)
                && year == tomorrow.get(Calendar.YEAR)) {
            this.label = this.owner.getResources().getString(R.string.tomorrow);
        } else {
            // EEEE gives the full weekday name in the default locale, for example Monday.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            this.label = sdf.format(c.getTime());
        }
        this.owner.weekday = this.label;
        this.owner.day = dayOfMonth;
        this.owner.month = monthOfYear;
        this.owner.showJourneyDate(this.label, dayOfMonth, monthOfYear);
    }
}
