/*
 * Text watcher that shows the from-station clear button while the field has text and hides it when
 * the field is empty.
 */
package app.rail.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralnodex.railapps.view.TrainLiveStation;

public class FromStationSearchWatcher implements TextWatcher {
    public final TrainLiveStation station;

    public FromStationSearchWatcher(TrainLiveStation station) {
        this.station = station;
    }

    public void afterTextChanged(Editable s) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (s.length() != 0) {
            station.fromClearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when the text is cleared.
            station.fromClearButton.setVisibility(View.INVISIBLE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
}
