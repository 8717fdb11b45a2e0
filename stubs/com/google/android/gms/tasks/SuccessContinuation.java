// Stand-in for the Play services tasks library (not served here): SuccessContinuation.
package com.google.android.gms.tasks;

public interface SuccessContinuation {
    Task then(Object value);
}
