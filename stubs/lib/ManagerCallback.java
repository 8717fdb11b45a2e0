// Stand-in for the ads SDK (not served here); it shows no ad.
// An initialization status: state 0 = ready, 1 = initialization not available this session.
package lib;

import adsinit.InitStatus;

public class ManagerCallback implements InitStatus {
    public final MobileAdsManager manager;
    public final int state;

    public ManagerCallback(MobileAdsManager manager, int state) {
        this.manager = manager;
        this.state = state;
    }
}
