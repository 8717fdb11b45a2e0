/*
 * Starts the Mobile Ads SDK once per process and attaches banner views sized to the screen.
 * initialize registers SdkInitListener with the shared MobileAdsManager, and the static
 * initialized flag turns true only when that listener's onInitializationComplete runs.
 * addBannerWhenReady checks that flag and either adds the banner at once or lets a
 * DelayedBannerLoader try again after 300 ms. addBanner puts a new AdView in the layout and hands
 * it to setupBanner, which works out an adaptive size unless FIXED_SIZE was asked for.
 */
package app.rail.common;

import adslog.AdLog;

import lib.AdFlagStore;
import lib.AdFlags;
import lib.AdHandlers;
import lib.AdapterFactory;
import lib.AdapterRegistry;
import lib.InitCallback;
import lib.ManagerCallback;
import lib.ManagerTask;
import lib.MobileAdsManager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.Objects;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import wrap.Wrapper;

public class AdHelper {
    /**
     * Written only by SdkInitListener.onInitializationComplete; read by initialize and by both
     * banner paths.
     */
    public static boolean initialized;

    // Initialize Mobile Ads SDK
    public static void initialize(Context context) {
        if (!initialized) {
            SdkInitListener listener = SdkInitListener.instance;
            MobileAdsManager manager = MobileAdsManager.getInstance();
            // Under the manager's lock only one of three paths runs: a call made while a start is
            // under way just queues the listener, a call made after completion gets the stored
            // status at once, and only the first call runs the start sequence.
            synchronized (manager.lock) {
                if (manager.initializing) {
                    MobileAdsManager.getInstance().listeners.add(listener);
                } else if (manager.initialized) {
                    listener.onInitializationComplete(manager.getInitStatus());
                } else {
                    manager.initializing = true;
                    MobileAdsManager.getInstance().listeners.add(listener);
                    if (context == null) {
                        throw new IllegalArgumentException(
                                "Context cannot be null.");
                    }
                    try {
                        if (AdapterRegistry.instance == null) {
                            AdapterRegistry.instance = new AdapterRegistry();
                        }
                        AdapterRegistry.instance.load(context, null);
                        manager.connect(context);
                        manager.service.setInitCallback(new InitCallback(manager));
                        manager.service.setAdapterFactory(new AdapterFactory());
                        manager.service.initialize();
                        manager.service.attachWrapper(null, new Wrapper<>(null));
                        Objects.requireNonNull(manager.config);
                        Objects.requireNonNull(manager.config);
                        AdFlags.init(context);

                        // When the init flag is off and the SDK version string does not end in
                        // "0", the status is stored directly and a ManagerTask for the listener is
                        // posted to the main thread.
                        boolean initEnabled = AdFlagStore.instance.reader.get(AdFlags.initFlag);
                        if (!initEnabled && !manager.getVersion().endsWith("0")) {
                            AdLog.info("Google Mobile Ads SDK initialization functionality unavailable " +
                                    "for this session." +
                                    " Ad requests can be made at any time.");
                            manager.initStatus = new ManagerCallback(manager, 1);
                            AdHandlers.mainHandler.post(new ManagerTask(manager, listener, 2, null));
                        }
                    } catch (RemoteException e) {
                        AdLog.error("MobileAdsSettingManager initialization failed", e);
                    }
                }
            }
        }
    }

    /**
     * Height comes from width tiers, is capped at 15% of the screen height (never more than 90)
     * and never falls below 50. For example, a 360 x 640 dp screen gives a cap of min(90, 96) = 90
     * and a tier of round(360 / 320 * 50) = 56, so the size is 360 x 56. An 800 dp wide screen
     * gives 99, which the cap cuts to 90.
     */
    public static void setupBanner(Context context, AdRequest request, AdView adView, AdSize adSize) {
        if (adSize != AdSize.FIXED_SIZE) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // Width is truncated to whole dp, while the height below is rounded and read from the
            // application resources.
            int widthPixels = (int) ((float) displayMetrics.widthPixels / displayMetrics.density);
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }

            // Screen height in dp, or -1 when it cannot be read
            int availableHeight;
            Resources resources = context.getResources();
            if (resources == null || resources.getDisplayMetrics() == null ||
                    resources.getConfiguration() == null) {
                availableHeight = -1;
            } else {
                availableHeight = Math.round(
                        resources.getDisplayMetrics().heightPixels / resources.getDisplayMetrics().density);
            }

            if (availableHeight == -1) {
                adSize = AdSize.INVALID;
            } else {
                int min = Math.min(90, Math.round(availableHeight * 0.15f));
                // On a short screen the floor of 50 beats the cap: a 300 dp height gives a cap of
                // 45, yet the height is still 50.
                int max = Math.max(Math.min(
                        widthPixels > 655 ? Math.round((widthPixels / 728.0f) * 90.0f) :
                                widthPixels > 632 ? 81 :
                                        widthPixels > 526 ? Math.round((widthPixels / 468.0f) * 60.0f) :
                                                widthPixels > 432 ? 68 : Math.round((widthPixels / 320.0f) * 50.0f),
                        min), 50);
                adSize = new AdSize(widthPixels, max);
            }
            adSize.adaptive = true;
        }

        // Place the banner
        adView.setAdSize(adSize);
        // The size is set on the view before loadAd, because the request needs it.
        adView.loadAd(request);
    }

    /**
     * Each call builds an empty request and a fresh AdView, and clears any existing children
     * first, so the layout ends up holding only this banner.
     */
    public static void addBanner(Context context, LinearLayout layout, String adUnitId, AdSize adSize) {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = new AdRequest(builder);

        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);

        if (layout.getChildCount() == 0) {
            layout.addView(adView);
            setupBanner(context, request, adView, adSize);
        } else {
            layout.removeAllViews();
            layout.addView(adView);
            setupBanner(context, request, adView, adSize);
        }
    }

    /**
     * Only one retry is scheduled: if the SDK is still not initialized after 300 ms,
     * DelayedBannerLoader does nothing and no banner is added.
     */
    public static void addBannerWhenReady(Context context, LinearLayout layout,
                                          String adUnitId, AdSize adSize) {
        if (!initialized) {
            // Schedule the ad-request to fire in a moment
            new Handler(Looper.getMainLooper())
                    .postDelayed(new DelayedBannerLoader(context, layout, adUnitId, adSize),
                            300);
        } else {
            addBanner(context, layout, adUnitId, adSize);
        }
    }
}
