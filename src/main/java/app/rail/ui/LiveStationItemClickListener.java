/*
 * Item-click handler that sends a picked suggestion to the SpotSearchFragment's live-station
 * field. It passes 100L, where the source-field listener passes 700L.
 */
package app.rail.ui;

import android.view.View;
import android.widget.AdapterView;

public final class LiveStationItemClickListener implements AdapterView.OnItemClickListener {
    public final SpotSearchFragment owner;

    public LiveStationItemClickListener(SpotSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long v) {
        this.owner.onSuggestionPicked(this.owner.liveStationField, parent, i, 100L);
    }
}
