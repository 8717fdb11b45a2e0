/*
 * Stand-in for Google datatransport (CCT backend, obfuscated names) that TaskWrapper kind 0, the
 * decompiled CctTransportBackend.doSend, calls; the app never runs that kind.
 * Logging: h = debug, k = error, q = info.
 */
package c1;

import android.util.Log;

public final class h_2 {
    private h_2() {
    }

    public static void h(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void k(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void q(String tag, String message) {
        Log.i(tag, message);
    }
}
