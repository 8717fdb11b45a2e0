// Stand-in for the ads SDK (not served here); it shows no ad.
// Called by the service when initialization completes: marks the manager ready and tells its listeners.
package lib;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InitCallback {
    private final MobileAdsManager manager;

    public InitCallback(MobileAdsManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        synchronized (manager.lock) {
            manager.initializing = false;
            manager.initialized = true;
            manager.initStatus = new ManagerCallback(manager, 0);
            for (OnInitializationCompleteListener listener : manager.listeners) {
                listener.onInitializationComplete(manager.initStatus);
            }
            manager.listeners.clear();
        }
    }
}
