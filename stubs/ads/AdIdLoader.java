// Stand-in for an internal of the Google Mobile Ads SDK (not served here): loads the advertising id.
package ads;

import android.content.Context;

public class AdIdLoader {
    public static int initState;
    public adid.AdIdClient client;
    public boolean enabled;
    public Context context;
}
