/*
 * Stand-in for Google datatransport (not served here), for TaskWrapper kind 0, a copy of
 * the CCT backend's CctTransportBackend.doSend; the app never runs that kind.
 * The log response (the value class behind LogResponse).
 */
package com.google.android.datatransport.cct.internal;

public class AutoValue_LogResponse {
    public long nextRequestWaitMillis;
}
