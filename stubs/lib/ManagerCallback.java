// Stand-in for the ads SDK (not served here); it shows no ad.
// An initialization status: state 0 = ready, 1 = initialization not available this session.
package lib;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class ManagerCallback implements InitializationStatus {
    public final MobileAdsManager manager;
    public final int state;

    public ManagerCallback(MobileAdsManager manager, int state) {
        this.manager = manager;
        this.state = state;
    }
}
