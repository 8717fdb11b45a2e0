/*
 * Handles two kinds of clicks chosen by kind: kind 0 highlights a tab of a
 * LiveStationFilterFragment and re-applies its active filter in combined form; any other kind
 * opens OfficialRailActivity from a SeatAvailFragment with the chosen source and destination
 * stations.
 */
package app.rail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.route.ScheduleFilter;
import app.route.TrainStopFilter;

import com.ralnodex.railapps.view.LiveStationFilterFragment;
import com.ralnodex.railapps.view.OfficialRailActivity;
import com.ralnodex.railapps.view.TrainLiveStation;

public final class TabOrSeatSearchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Kind 0 needs a LiveStationFilterFragment as target and every other kind a SeatAvailFragment;
     * a mismatch fails with ClassCastException on click.
     */
    public TabOrSeatSearchClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                LiveStationFilterFragment filterFragment = (LiveStationFilterFragment)this.target;
                filterFragment.highlightTab(v);
                // The mode decides which filter is refreshed; with that filter null, only the tab
                // highlight changes.
                if (filterFragment.passingMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
                    if (filterFragment.stationFilter != null) {
                        ScheduleFilter stationFilter = filterFragment.stationFilter;
                        stationFilter.filterCombined();
                        filterFragment.adapter.setFilter(filterFragment.passingMode, filterFragment.stationFilter, null);
                        filterFragment.adapter.notifyDataSetChanged();
                    }
                } else if (filterFragment.passingFilter != null) {
                    TrainStopFilter passingFilter = filterFragment.passingFilter;
                    passingFilter.filterBoth();
                    filterFragment.adapter.setFilter(filterFragment.passingMode, null, filterFragment.passingFilter);
                    filterFragment.adapter.notifyDataSetChanged();
                }

                // Returning here keeps case 0 from running the seat search below.
                return;
            default:
                SeatAvailFragment route = (SeatAvailFragment)this.target;
                // The check is on the two text values, while the extras carry the station objects
                // under the keys Stationsrcobj and Stationdestobj.
                if (route.sourceStationText != null && route.destStationText != null) {
                    Intent intent = new Intent(route.getActivity(), OfficialRailActivity.class);
                    Bundle extras = new Bundle();
                    extras.putParcelable("Stationsrcobj", route.srcStation);
                    extras.putParcelable("Stationdestobj", route.destStation);
                    intent.putExtras(extras);
                    route.startActivity(intent);
                } else {
                    // With either text missing there is only a short toast and no navigation.
                    Toast.makeText(route.getContext(), "Please fill both the fields", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
