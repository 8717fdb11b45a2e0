/*
 * Click handler that swaps SpotSearchFragment's chosen source and destination stations, plays a
 * swap animation on the icon and rewrites both station fields.
 */
package app.rail.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rail.time.R;

import model.Station;

public final class SwapAnimClickListener implements View.OnClickListener {
    public final SpotSearchFragment owner;
    public final ImageView icon;

    public SwapAnimClickListener(SpotSearchFragment owner, ImageView icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The swap happens only when both stations are chosen; otherwise the click does nothing,
        // not even the animation.
        if (owner.sourceChoice != null && owner.destChoice != null) {
            icon.startAnimation(AnimationUtils.loadAnimation(this.owner.getActivity(), R.anim.swapanim));
            // Both stations are read before either is written, so the second assignment does not
            // copy the first back.
            Station newsource = owner.destChoice;
            Station newdest = owner.sourceChoice;
            owner.sourceChoice = newsource;
            owner.destChoice = newdest;
            owner.setStationText(owner.sourceField, owner.sourceChoice, 100);
            owner.setStationText(owner.destField, owner.destChoice, 200);
        }
    }
}
