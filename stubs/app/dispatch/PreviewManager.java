// Stand-in for internals of the Google Mobile Ads SDK (not served here): the in-app preview manager, with its request, log and UI thread.
package app.dispatch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PreviewManager {
    public String status;
    public final Object lock = new Object();
    public String gct;
    public boolean linked;

    static String fetchResponse(Context context, String url, String token) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    Uri buildRequestUrl(Context context, String baseUrl, String id, String token) {
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("id", id).appendQueryParameter("token", token).build();
    }

    void setLinked(boolean linked) {
        this.linked = linked;
    }

    void showMessage(Context context, String message, boolean error, boolean linkedDevice) {
        AdsLog.info(message);
    }

    void requestLink(Context context, String id, String token) {
    }
}

class PreviewRequest {
    Context context;
    String previewId;
    String previewToken;
}

final class AdsLog {
    static void info(String message) {
        Log.i("Ads", message);
    }

    static void warn(String message) {
        Log.w("Ads", message);
    }

    static void warnException(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

final class UiThread {
    static final Handler handler = new Handler(Looper.getMainLooper());
}
