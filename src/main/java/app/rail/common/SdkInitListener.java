package app.rail.common;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Marks the ads SDK as initialized once Mobile Ads completes its
 * initialization step.
 */
public final class SdkInitListener implements OnInitializationCompleteListener {
    public static final SdkInitListener instance = new SdkInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initState) {
        AdHelper.initialized = true;
    }
}
