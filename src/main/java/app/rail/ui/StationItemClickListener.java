package app.rail.ui;

import android.view.View;
import android.widget.AdapterView;

/** Forwards a click on the from-station list to the route fragment. */
public final class StationItemClickListener implements AdapterView.OnItemClickListener {
    public final SeatAvailFragment owner;

    public StationItemClickListener(SeatAvailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onSuggestionSelected(owner.fromStation, parent, position, 700L);
    }
}
