/*
 * Stand-in for Google datatransport (CCT backend, obfuscated names) that TaskWrapper kind 0, the
 * decompiled CctTransportBackend.doSend, calls; the app never runs that kind.
 * The backend (g_3 = read timeout, a = data encoder), its request (a_2: url, body, api key) and its
 * response (b_2: status code, redirect, next wait).
 */
package i2;

import java.net.URL;

public class c_2 {
    public int g_3 = 40000;
    public Object a;

    public static final class a_2 {
        public URL a;
        public Object b;
        public String c;
    }

    public static final class b_2 {
        public final int a;
        public final URL b;
        public final long c;

        public b_2(int code, URL redirect, long nextRequestWaitMillis) {
            a = code;
            b = redirect;
            c = nextRequestWaitMillis;
        }
    }
}
