/*
 * Click handler with two actions chosen by kind. Kind 0 restyles LiveStationFilterFragment's three
 * tabs so the clicked right tab looks selected, then applies the matching secondary filter. Any
 * other kind opens a date picker for SeatAvailFragment. The target is stored as a Fragment and
 * cast according to kind, so pairing the wrong kind and fragment throws ClassCastException when
 * the view is clicked.
 */
package app.rail.ui;

import android.app.DatePickerDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.route.ScheduleFilter;
import app.route.TrainStopFilter;

import com.ralnodex.railapps.view.LiveStationFilterFragment;
import com.ralnodex.railapps.view.TrainLiveStation;
import com.rail.time.R;

import java.util.Calendar;
import java.util.Objects;

public final class TabOrDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TabOrDialogClickListener(Fragment target, int kind) {
        this.kind=kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LiveStationFilterFragment fragment = (LiveStationFilterFragment)this.target;
                // The clicked view is treated as the right tab: it gets a tinted copy of the
                // rounded drawable and white text, while the left and middle tabs get the
                // unselected tint and the normal text colour.
                Drawable selected = fragment.getResources().getDrawable(R.drawable.right_rounded_unselected);
                // mutate() gives this drawable its own state, so the colour filter does not tint
                // other users of the same resource.
                selected.mutate().setColorFilter(fragment.getResources().getColor(R.color.livestn_selectedtab_color), PorterDuff.Mode.SRC_IN);
                view.setBackground(selected);
                fragment.rightTab.setTextColor(fragment.getResources().getColor(R.color.white));
                Drawable left = fragment.getResources().getDrawable(R.drawable.left_rounded_selected);
                left.mutate().setColorFilter(fragment.getResources().getColor(R.color.live_filter_unselected_color), PorterDuff.Mode.SRC_IN);
                fragment.leftTab.setBackground(left);
                fragment.leftTab.setTextColor(fragment.getResources().getColor(R.color.live_stn_Text_color));
                fragment.middleTab.setTextColor(fragment.getResources().getColor(R.color.live_stn_Text_color));
                Drawable middle = fragment.getResources().getDrawable(R.drawable.box_unselected);
                middle.mutate().setColorFilter(fragment.getResources().getColor(R.color.live_filter_unselected_color), PorterDuff.Mode.SRC_IN);
                fragment.middleTab.setBackground(middle);
                // The passing mode decides which filter is narrowed and passed to the adapter,
                // with null for the other filter. If the filter for the current mode is null, the
                // list is left unchanged, but the tabs are still restyled.
                if (fragment.passingMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
                    if (fragment.stationFilter != null) {
                        ScheduleFilter stationFilter = fragment.stationFilter;
                        stationFilter.filterSecondary();
                        fragment.adapter.setFilter(fragment.passingMode, fragment.stationFilter, null);
                        fragment.adapter.notifyDataSetChanged();
                    }
                } else if (fragment.passingFilter != null) {
                    TrainStopFilter passingFilter = fragment.passingFilter;
                    passingFilter.filterSecond();
                    fragment.adapter.setFilter(fragment.passingMode, null, fragment.passingFilter);
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                SeatAvailFragment route = (SeatAvailFragment)this.target;
                Objects.requireNonNull(route);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                // The day is one more than today's date, and the same value is used both as the
                // picker's starting day and as the value given to JourneyDateSetListener.
                int day = calendar.get(Calendar.DAY_OF_MONTH) + 1;
                DatePickerDialog dialog = new DatePickerDialog(route.requireActivity(), new JourneyDateSetListener(route, day), year, month, day);
                // The minimum date is set one second before now, so today stays selectable while
                // earlier days are disabled.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
                dialog.show();
            }
        }

    }
}
