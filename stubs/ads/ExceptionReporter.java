// Stand-in for an internal of the Google Mobile Ads SDK (not served here): reports exceptions (to the log here).
package ads;

import android.content.Context;
import android.util.Log;

public class ExceptionReporter {
    public static ExceptionReporter create(Context context, Object versionInfo) {
        return new ExceptionReporter();
    }

    public void report(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
