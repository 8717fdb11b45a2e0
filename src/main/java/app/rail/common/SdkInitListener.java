package app.rail.common;

import adsinit.InitCompleteListener;
import adsinit.InitStatus;

/**
 * Marks the ads SDK as initialized once Mobile Ads completes its
 * initialization step.
 */
public final class SdkInitListener implements InitCompleteListener {
    public static final SdkInitListener instance = new SdkInitListener();

    @Override
    public final void onInitComplete(InitStatus initState) {
        AdHelper.initialized = true;
    }
}
