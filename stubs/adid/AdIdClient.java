// Stand-in for Play services' AdvertisingIdClient (not served here).
package adid;

import android.content.Context;

import common.ServiceUnavailableException;

import java.io.IOException;

public class AdIdClient {
    public AdIdClient(Context context, long timeoutMillis, boolean trackLimited, boolean finishOnStart) {
    }

    public void start(boolean block) throws IOException, ServiceUnavailableException {
    }
}
