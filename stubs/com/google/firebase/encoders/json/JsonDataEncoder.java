/*
 * Stand-in for Google datatransport (not served here), for TaskWrapper kind 0, a copy of
 * the CCT backend's CctTransportBackend.doSend; the app never runs that kind.
 * The data encoder that JsonDataEncoderBuilder builds; builder = the builder holding its settings.
 */
package com.google.firebase.encoders.json;

public class JsonDataEncoder {
    public JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();
}
