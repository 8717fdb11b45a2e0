// Stand-in for the ads SDK (not served here); it shows no ad.
// The SDK's settings manager; its service initializes at once, with no network and no ads.
package lib;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import wrap.Wrapper;

public class MobileAdsManager {
    private static final MobileAdsManager INSTANCE = new MobileAdsManager();

    public final Object lock = new Object();
    public final List<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public final Object config = new Object();
    public boolean initializing;
    public boolean initialized;
    public InitializationStatus initStatus;
    public Service service;

    public static MobileAdsManager getInstance() {
        return INSTANCE;
    }

    public void connect(Context context) {
        if (service == null) {
            service = new Service();
        }
    }

    public InitializationStatus getInitStatus() {
        return initStatus;
    }

    public String getVersion() {
        return "0.0.0";
    }

    /** The settings service: initialize() completes at once. */
    public static class Service {
        private InitCallback initCallback;

        public void setInitCallback(InitCallback callback) throws RemoteException {
            initCallback = callback;
        }

        public void setAdapterFactory(AdapterFactory factory) throws RemoteException {
        }

        public void initialize() throws RemoteException {
            initCallback.onInitialized();
        }

        public void attachWrapper(String name, Wrapper<?> wrapper) throws RemoteException {
        }
    }
}
