// Stand-in for the ads SDK (not served here); it shows no ad.
// Called by the service when initialization completes: marks the manager ready and tells its listeners.
package lib;

import adsinit.InitCompleteListener;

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
            for (InitCompleteListener listener : manager.listeners) {
                listener.onInitComplete(manager.initStatus);
            }
            manager.listeners.clear();
        }
    }
}
