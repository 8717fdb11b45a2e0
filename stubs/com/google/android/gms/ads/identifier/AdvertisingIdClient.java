// Stand-in for Play services' AdvertisingIdClient (not served here).
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

public class AdvertisingIdClient {
    public AdvertisingIdClient(Context context, long timeoutMillis, boolean trackLimited, boolean finishOnStart) {
    }

    /**
     * This does nothing here, while Play services' client connects to its advertising-id service
     * and can throw.
     */
    public void start(boolean block) throws IOException, GooglePlayServicesNotAvailableException {
    }
}
