// Stand-in for an internal of the Google Mobile Ads SDK (not served here): loads the advertising id.
package ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdLoader {
    public AdvertisingIdClient client;
    public boolean enabled;
    public Context context;
}
