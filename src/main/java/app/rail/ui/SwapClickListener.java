/*
 * Swaps the source and destination stations held in SeatAvailFragment when the swap icon is
 * clicked: it plays the swap animation, exchanges the two Station fields, applies each to its view
 * and rebuilds both display strings.
 */
package app.rail.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rail.time.R;

import model.Station;

/** Swaps the from and to stations. */
public final class SwapClickListener implements View.OnClickListener {
    public final SeatAvailFragment owner;
    public final ImageView swapImage;

    public SwapClickListener(SeatAvailFragment owner, ImageView swapImage) {
        this.owner = owner;
        this.swapImage = swapImage;
    }

    @Override
    public void onClick(View v) {
        if (owner.sourceStationText != null && owner.destStationText != null) {
            // The animation runs whenever both texts are set, even when a Station is null and
            // nothing else changes.
            swapImage.startAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.swapanim));

            if (owner.srcStation != null && owner.destStation != null) {
                Station oldSource = owner.srcStation;
                owner.srcStation = owner.destStation;
                owner.destStation = oldSource;
                // The fields are swapped first so applyStationSelection reads the new values.
                owner.applyStationSelection(owner.fromStation, owner.srcStation, 100);
                owner.applyStationSelection(owner.toStation, owner.destStation, 200);
                // Each text is a leading space, the code, a space and the name, taken from the
                // swapped stations.
                owner.sourceStationText = " " + owner.srcStation.code + " " + owner.srcStation.getName();
                owner.destStationText = " " + owner.destStation.code  + " " + owner.destStation.getName();
            }
        }
    }
}
