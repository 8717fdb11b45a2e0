/*
 * Stand-in for Google datatransport (not served here), for TaskWrapper kind 0, a copy of
 * the CCT backend's CctTransportBackend.doSend; the app never runs that kind.
 * The JSON encoder context: add(value, inline) writes the value as JSON, close() ends it.
 */
package com.google.firebase.encoders.json;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class JsonValueObjectEncoderContext {
    public final Writer writer;

    public JsonValueObjectEncoderContext(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
               Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
    }

    public JsonValueObjectEncoderContext add(Object value, boolean inline) throws IOException {
        writer.write(new Gson().toJson(value));
        return this;
    }

    public JsonValueObjectEncoderContext close() throws IOException {
        writer.flush();
        return this;
    }
}
