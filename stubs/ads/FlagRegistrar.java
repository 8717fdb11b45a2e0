// Stand-in for an internal of the Google Mobile Ads SDK (not served here): registers flag listeners in the ads module.
package ads;

import android.content.Context;

public class FlagRegistrar {
    public Context context;
}
