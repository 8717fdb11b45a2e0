// Stand-in for the ads SDK (not served here); it shows no ad.
// Tells one listener the manager's initialization status.
package lib;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ManagerTask implements Runnable {
    private final MobileAdsManager manager;
    private final OnInitializationCompleteListener listener;

    public ManagerTask(MobileAdsManager manager, OnInitializationCompleteListener listener, int kind, Object extra) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.getInitStatus());
    }
}
