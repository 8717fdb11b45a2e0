// Stand-in for an internal of the Google Mobile Ads SDK (not served here): the runtime state with its settings.
package ads;

import android.content.Context;

public class RuntimeState {
    public Context appContext;
    public Object versionInfo;
    public Object settings = new app.dispatch.SharedSettings();

    public Object getSettings() {
        return settings;
    }

    public void reportException(Throwable error, String where) {
    }
}
