/*
 * Stand-in for Google datatransport (not served here), for TaskWrapper kind 0, a copy of
 * the CCT backend's CctTransportBackend.doSend; the app never runs that kind.
 * Reads a log response {"nextRequestWaitMillis": n}.
 */
package com.google.android.datatransport.cct.internal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

public final class LogResponse {
    private LogResponse() {
    }

    public static Object fromJson(Reader reader) {
        AutoValue_LogResponse response = new AutoValue_LogResponse();
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        if (json.has("nextRequestWaitMillis")) {
            response.nextRequestWaitMillis = json.get("nextRequestWaitMillis").getAsLong();
        }
        return response;
    }
}
