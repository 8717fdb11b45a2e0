/*
 * Item-click handler used by two screens, chosen by kind. Kind 0 sends the pick to a
 * SpotSearchFragment's source field, and any other kind sends it to a TrainLiveStation's
 * from-station view.
 */
package app.rail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralnodex.railapps.view.TrainLiveStation;

public final class FromStationItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public FromStationItemClickListener(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long id) {
        // target must match kind, or the cast below throws ClassCastException.
        switch (this.kind) {
            case 0:
                SpotSearchFragment fragment = (SpotSearchFragment)this.target;
                // Passes 700L here, where the live-station listener passes 100L to the same
                // method.
                fragment.onSuggestionPicked(fragment.sourceField, parent, i, 700L);
                break;
            default:
                TrainLiveStation station = (TrainLiveStation)this.target;
                station.onStationSelected(station.fromStationView, parent, i);
        }
    }
}
