package app.rail.common;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

/**
 * Adds the banner if the ads SDK has been initialized by the time this runs.
 * It is posted with a 300 ms delay when the SDK was not yet initialized.
 */
public final class DelayedBannerLoader implements Runnable {
    public final Context context;
    public final LinearLayout layout;
    public final String adUnitId;
    public final AdSize adSize;

    @Override
    public final void run() {
        if (AdHelper.initialized) {
            AdHelper.addBanner(context, layout, adUnitId, adSize);
        } // else do nothing
    }

    public DelayedBannerLoader(Context context,
                               LinearLayout layout,
                               String adUnitId,
                               AdSize adSize) {
        this.context = context;
        this.layout = layout;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }
}
