/*
 * Stand-in for Google datatransport (CCT backend, obfuscated names) that TaskWrapper kind 0, the
 * decompiled CctTransportBackend.doSend, calls; the app never runs that kind.
 * The JSON encoder builder's settings: a/b = object and value encoders, c = fallback, d = ignore nulls.
 */
package z5;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    public Map<Class<?>, Object> a = new HashMap<>();
    public Map<Class<?>, Object> b = new HashMap<>();
    public Object c;
    public boolean d;
}
