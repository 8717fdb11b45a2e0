// Stand-in for the ads SDK (not served here); it shows no ad.
// The SDK's main-thread handler.
package lib;

import android.os.Handler;
import android.os.Looper;

public final class AdHandlers {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdHandlers() {
    }
}
