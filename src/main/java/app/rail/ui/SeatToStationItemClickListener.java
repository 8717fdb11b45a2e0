package app.rail.ui;

import android.view.View;
import android.widget.AdapterView;

/** Forwards a click on the to-station list to the route fragment. */
public final class SeatToStationItemClickListener implements AdapterView.OnItemClickListener {
    public final SeatAvailFragment owner;

    public SeatToStationItemClickListener(SeatAvailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onSuggestionSelected(owner.toStation, parent, position, 300L);
    }
}
