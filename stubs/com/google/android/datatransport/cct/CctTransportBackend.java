/*
 * Stand-in for Google datatransport (not served here), for TaskWrapper kind 0, a copy of
 * the CCT backend's CctTransportBackend.doSend; the app never runs that kind.
 * The backend (its read timeout and data encoder), its request (url, body, api key) and its
 * response (status code, redirect, next wait).
 */
package com.google.android.datatransport.cct;

import java.net.URL;

public class CctTransportBackend {
    public int readTimeout = 40000;
    public Object dataEncoder;

    public static final class HttpRequest {
        public URL url;
        public Object requestBody;
        public String apiKey;
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirect, long nextRequestWaitMillis) {
            this.code = code;
            redirectUrl = redirect;
            nextRequestMillis = nextRequestWaitMillis;
        }
    }
}
