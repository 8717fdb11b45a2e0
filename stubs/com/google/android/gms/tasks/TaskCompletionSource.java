// Stand-in for the Play services tasks library (not served here): TaskCompletionSource.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private boolean complete;

    public synchronized boolean trySetException(Exception error) {
        if (complete) {
            return false;
        }
        complete = true;
        return true;
    }
}
