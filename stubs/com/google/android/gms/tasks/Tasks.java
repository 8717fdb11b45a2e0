// Stand-in for the Play services tasks library (not served here): Tasks.
package com.google.android.gms.tasks;

public final class Tasks {
    public static <T> Task<T> forResult(T value) {
        return new Task<>(value);
    }
}
