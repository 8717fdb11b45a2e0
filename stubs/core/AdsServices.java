// Stand-in for an internal of the Google Mobile Ads SDK (not served here): its service registry.
package core;

import ads.PreloadTask;
import ads.RuntimeState;

import app.dispatch.PreviewManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdsServices {
    public static AdsServices instance = new AdsServices();
    public PreviewManager previewManager = new PreviewManager();
    public RuntimeState runtimeState = new RuntimeState();
    public final PreloadRegistry preloadRegistry = new PreloadRegistry();
    public final Clock clock = new Clock();

    public static class PreloadRegistry {
        public final Set<PreloadTask> active = Collections.synchronizedSet(new HashSet<>());
    }

    public static class Clock {
        public long now() {
            return System.currentTimeMillis();
        }
    }
}
