package app.rail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.route.StationStopFilter;
import app.route.TrainStopFilter;

import com.ralnodex.railapps.view.LiveStationFilterFragment;
import com.ralnodex.railapps.view.OfficialRailActivity;
import com.ralnodex.railapps.view.TrainLiveStation;

public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SearchClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                LiveStationFilterFragment filterFragment = (LiveStationFilterFragment)this.target;
                int flag = LiveStationFilterFragment.DEFAULT_FLAG;
                filterFragment.highlightTab(v);
                if (filterFragment.passingMode == TrainLiveStation.PassingByMode.NO_PASSING_BY) {
                    if (filterFragment.stationFilter != null) {
                        StationStopFilter stationFilter = filterFragment.stationFilter;
                        stationFilter.filterBoth();
                        filterFragment.adapter.setFilter(filterFragment.passingMode, filterFragment.stationFilter, (TrainStopFilter)null);
                        filterFragment.adapter.a.b();
                    }
                } else if (filterFragment.passingFilter != null) {
                    TrainStopFilter passingFilter = filterFragment.passingFilter;
                    passingFilter.filterBoth();
                    filterFragment.adapter.setFilter(filterFragment.passingMode, (StationStopFilter)null, filterFragment.passingFilter);
                    filterFragment.adapter.a.b();
                }

                return;
            default:
                RouteFragment route = (RouteFragment)this.target;
                if (route.sourceStationCode != null && route.destStationCode != null) {
                    Intent intent = new Intent(route.q(), OfficialRailActivity.class);
                    Bundle extras = new Bundle();
                    extras.putParcelable("Stationsrcobj", route.srcStation);
                    extras.putParcelable("Stationdestobj", route.destStation);
                    intent.putExtras(extras);
                    route.A0(intent);
                } else {
                    Toast.makeText(route.t(), "Please fill both the fields", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
