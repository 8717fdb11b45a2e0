/*
 * Stateless RxJava error callback, shared through one instance, that only writes the throwable to
 * the log as a warning.
 */
package listeners;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Logs a failure of the trains-between-stations query. */
public final class ErrorReceiver implements Consumer<Throwable> {
    public static final ErrorReceiver INSTANCE = new ErrorReceiver();

    private ErrorReceiver() {
    }

    @Override
    public void accept(Throwable error) {
        Log.w("RailTime", "the trains-between-stations query failed", error);
    }
}
