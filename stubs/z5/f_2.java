/*
 * Stand-in for Google datatransport (CCT backend, obfuscated names) that TaskWrapper kind 0, the
 * decompiled CctTransportBackend.doSend, calls; the app never runs that kind.
 * The JSON encoder context: f(value, inline) writes the value as JSON, h() ends it, b = the writer.
 */
package z5;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class f_2 {
    public final Writer b;

    public f_2(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
               Object fallbackEncoder, boolean ignoreNullValues) {
        b = writer;
    }

    public f_2 f(Object value, boolean inline) throws IOException {
        b.write(new Gson().toJson(value));
        return this;
    }

    public f_2 h() throws IOException {
        b.flush();
        return this;
    }
}
