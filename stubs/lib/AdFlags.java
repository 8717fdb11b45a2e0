// Stand-in for the ads SDK (not served here); it shows no ad.
// The SDK's feature flags: initialization is available.
package lib;

import android.content.Context;

public final class AdFlags {
    public static final AdFlag<Boolean> initFlag = new AdFlag<>(true);

    private AdFlags() {
    }

    public static void init(Context context) {
    }
}
