/*
 * Handles two kinds of clicks chosen by kind: kind 0 restyles the three filter tabs of a
 * LiveStationFilterFragment so the clicked middle tab looks selected, then re-applies the active
 * filter to its adapter; any other kind refreshes the live status shown by a TrainLiveStatus
 * screen. The target is stored untyped and cast per kind, so the caller must pair each kind with
 * the matching object.
 */
package app.rail.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.route.ScheduleFilter;
import app.route.TrainStopFilter;

import com.ralnodex.railapps.view.LiveStationFilterFragment;
import com.ralnodex.railapps.view.TrainLiveStation;
import com.ralnodex.railapps.view.TrainLiveStatus;
import com.rail.time.R;

import model.Train;

import java.util.Objects;

public final class TabOrRefreshClickListener implements View.OnClickListener {
    /**
     * 0 for the tab restyle; every other value takes the refresh path.
     */
    public final int kind;
    public final Object target;

    public TabOrRefreshClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
        case 0: {
            LiveStationFilterFragment fragment = (LiveStationFilterFragment) this.target;
            Drawable selected = fragment.getResources().getDrawable(R.drawable.box_unselected);
            // mutate() gives this drawable its own state, so the tint doesn't carry over to other
            // drawables loaded from the same resource.
            selected.mutate().setColorFilter(fragment.getResources().getColor(R.color.livestn_selectedtab_color), PorterDuff.Mode.SRC_IN);
            v.setBackground(selected);
            fragment.middleTab.setTextColor(fragment.getResources().getColor(R.color.white));
            Drawable left = fragment.getResources().getDrawable(R.drawable.left_rounded_selected);
            left.mutate().setColorFilter(fragment.getResources().getColor(R.color.live_filter_unselected_color), PorterDuff.Mode.SRC_IN);
            fragment.leftTab.setBackground(left);
            fragment.leftTab.setTextColor(fragment.getResources().getColor(R.color.live_stn_Text_color));
            fragment.rightTab.setTextColor(fragment.getResources().getColor(R.color.live_stn_Text_color));
            Drawable right = fragment.getResources().getDrawable(R.drawable.right_rounded_unselected);
            right.mutate().setColorFilter(fragment.getResources().getColor(R.color.live_filter_unselected_color), PorterDuff.Mode.SRC_IN);
            fragment.rightTab.setBackground(right);
            // In no-passing-by mode the station filter drives the list, otherwise the passing
            // filter; if the chosen filter is null the tabs are still restyled but the list is
            // left as it is.
            if (fragment.passingMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
                if (fragment.stationFilter != null) {
                    ScheduleFilter stationFilter = fragment.stationFilter;
                    stationFilter.filterPrimary();
                    // The unused filter is passed as null so the adapter gets only the one that
                    // matches the mode.
                    fragment.adapter.setFilter(fragment.passingMode, fragment.stationFilter, null);
                    fragment.adapter.notifyDataSetChanged();
                }
            } else if (fragment.passingFilter != null) {
                    TrainStopFilter passingFilter = fragment.passingFilter;
                    passingFilter.filterFirst();
                    fragment.adapter.setFilter(fragment.passingMode, null, fragment.passingFilter);
                    fragment.adapter.notifyDataSetChanged();
                }
            break;
        }
            default: {
                TrainLiveStatus activity = (TrainLiveStatus) this.target;
                if (activity.isNetworkAvailable()) {
                    // The loaded train object's number is preferred; trainNumber is the fallback.
                    Train train = activity.trainObj;
                    if (train != null) {
                        activity.fetchLiveTrain(train.trainNo, activity.dateFilter.selectedDate);
                    } else {
                        String number = activity.trainNumber;
                        // Throws NullPointerException when neither a train object nor a train
                        // number is set.
                        Objects.requireNonNull(number);
                        activity.fetchLiveTrain(number, activity.dateFilter.selectedDate);
                    }
                } else {
                    activity.showError(1);
                }
            }
        }

    }
}
