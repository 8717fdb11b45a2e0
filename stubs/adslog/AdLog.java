// Stand-in for the ads SDK (not served here); it shows no ad.
// The SDK's logger, on android.util.Log.
package adslog;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
