/*
 * Shows a date-filter dialog built from a radio group and hands the chosen date, with a display
 * label, to the host activity through DateCallback. Choosing all dates, today or tomorrow delivers
 * at once and dismisses. Choosing the custom option opens a DatePickerDialog whose DateSetHandler
 * later calls deliverDate and dismisses this fragment. The host activity must implement
 * DateCallback.
 */
package app.rail.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rail.time.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import app.rail.common.TimeUtils;

public class DateFilterDialogFragment
        extends androidx.fragment.app.DialogFragment
        implements RadioGroup.OnCheckedChangeListener {
    public static final int defaultCode = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A null root means the layout's own root parameters are not applied; the builder takes
        // the view as the dialog's content.
        View dialogLayout = inflater.inflate(R.layout.dialogdate, null);
        RadioGroup group = (RadioGroup) dialogLayout.findViewById(R.id.RadioGDate);
        ((TextView) dialogLayout.findViewById(R.id.cancel))
                .setOnClickListener(new ActionClickListener(this, 0));
        group.setOnCheckedChangeListener(this);
        builder.setView(dialogLayout);
        return builder.create();
    }

    public final void deliverDate(String label, Date date) {
        // The activity is read again on each call; a detached fragment gives null and
        // requireNonNull throws, and an activity that is not a DateCallback fails the cast.
        DateCallback callback = (DateCallback) getActivity();
        Objects.requireNonNull(callback);
        callback.onDateSelected(label, date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A new Date per change starts at now; the today and tomorrow branches overwrite its time.
        Date date = new Date();
        switch (checkedId) {
            case (R.id.b1):
                // Passes the shared TimeUtils.allDates object rather than a new Date.
                deliverDate(this.getResources().getString(R.string.all_dates), TimeUtils.allDates);
                this.dismiss();
                break;
            case (R.id.b2):
                date.setTime(Calendar.getInstance().getTimeInMillis());
                deliverDate(this.getResources().getString(R.string.today), date);
                this.dismiss();
                break;
            case (R.id.b3):
                Calendar c = Calendar.getInstance();
                // Calendar.add rolls over month and year, so the last day of December plus one
                // gives the first of January; the time of day stays that of now.
                c.add(Calendar.DATE, 1);
                date.setTime(c.getTimeInMillis());
                deliverDate(this.getResources().getString(R.string.tomorrow), date);
                this.dismiss();
                break;
            case (R.id.b4):
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today, with the 0-based month Calendar gives. This branch
                // does not dismiss; DateSetHandler does that once a date is set, so backing out of
                // the picker leaves this dialog open.
                new DatePickerDialog(requireActivity(), new DateSetHandler(this, day), year, month, day).show();
                break;
        }
    }
}
