// Stand-in for the Play services tasks library (not served here): Task, one that has already
// succeeded with its result, so its success work runs at once.
package com.google.android.gms.tasks;

public class Task<T> {
    public final T result;

    public Task(T result) {
        this.result = result;
    }

    public <R> Task<R> onSuccessTask(SuccessContinuation<? super T, R> continuation) {
        return continuation.then(result);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener listener) {
        listener.onSuccess(result);
        return this;
    }
}
