// Stand-in for the Play services tasks library (not served here): SuccessContinuation, the work to
// run once a task has succeeded.
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
    Task<R> then(T result);
}
