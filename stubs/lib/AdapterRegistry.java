// Stand-in for the ads SDK (not served here); it shows no ad.
// The mediation adapter registry: there is nothing to load.
package lib;

import android.content.Context;

public class AdapterRegistry {
    public static AdapterRegistry instance;

    public void load(Context context, String config) {
    }
}
