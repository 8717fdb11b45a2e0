/*
 * Stand-in for Google datatransport (not served here), for TaskWrapper kind 0, a copy of
 * the CCT backend's CctTransportBackend.doSend; the app never runs that kind.
 * Logging: d = debug, e = error, i = info.
 */
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void d(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
