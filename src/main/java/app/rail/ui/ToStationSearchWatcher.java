/*
 * Shows the to-station clear button while the field has text and hides it when the field is empty.
 */
package app.rail.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralnodex.railapps.view.TrainLiveStation;

public class ToStationSearchWatcher implements TextWatcher {
    public final TrainLiveStation station;

    public ToStationSearchWatcher(TrainLiveStation station) {
        this.station=station;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            // INVISIBLE keeps the button's space in the layout, so the field doesn't shift when it
            // toggles.
            station.toClearButton.setVisibility(View.INVISIBLE);
        } else {
            station.toClearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only onTextChanged reacts; the other two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
