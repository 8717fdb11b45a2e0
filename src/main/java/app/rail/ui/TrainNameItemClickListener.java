/*
 * On a train suggestion click, shows the picked train in the SpotSearchFragment's train field,
 * hides the keyboard and keeps the train as the fragment's choice.
 */
package app.rail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralnodex.railapps.view.mAutocompleteTV;

import model.Train;

public final class TrainNameItemClickListener implements AdapterView.OnItemClickListener {
    public final SpotSearchFragment owner;

    public TrainNameItemClickListener(SpotSearchFragment owner) {
        this.owner=owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int i, long l) {
        SpotSearchFragment fragment = this.owner;
        mAutocompleteTV trainField = fragment.trainField;
        // The drop-down's items must be Train objects; the cast fails otherwise.
        Train picked = (Train) parent.getItemAtPosition(i);
        fragment.showTrainSuggestion(trainField, picked);
        fragment.hideKeyboard(trainField);
        fragment.trainChoice = picked;
    }
}
