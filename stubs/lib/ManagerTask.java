// Stand-in for the ads SDK (not served here); it shows no ad.
// Tells one listener the manager's initialization status.
package lib;

import adsinit.InitCompleteListener;

public class ManagerTask implements Runnable {
    private final MobileAdsManager manager;
    private final InitCompleteListener listener;

    public ManagerTask(MobileAdsManager manager, InitCompleteListener listener, int kind, Object extra) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitComplete(manager.getInitStatus());
    }
}
