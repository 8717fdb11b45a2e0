/*
 * Stand-in for Google datatransport (not served here), for TaskWrapper kind 0, a copy of
 * the CCT backend's CctTransportBackend.doSend; the app never runs that kind.
 * The JSON encoder builder's settings: object and value encoders, fallback, ignore nulls.
 */
package com.google.firebase.encoders.json;

import java.util.HashMap;
import java.util.Map;

public class JsonDataEncoderBuilder {
    public Map<Class<?>, Object> objectEncoders = new HashMap<>();
    public Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
