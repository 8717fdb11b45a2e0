/*
 * Stand-in for Google datatransport (CCT backend, obfuscated names) that TaskWrapper kind 0, the
 * decompiled CctTransportBackend.doSend, calls; the app never runs that kind.
 * Reads a log response {"nextRequestWaitMillis": n}.
 */
package j2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

public final class s_2 {
    private s_2() {
    }

    public static Object a(Reader reader) {
        m_2 response = new m_2();
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        if (json.has("nextRequestWaitMillis")) {
            response.a = json.get("nextRequestWaitMillis").getAsLong();
        }
        return response;
    }
}
