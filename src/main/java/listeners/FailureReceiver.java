/*
 * Stateless RxJava error callback, shared through INSTANCE, that logs the throwable as a warning
 * under the RailTime tag and does nothing else.
 */
package listeners;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Logs a failure of pricing the trains found. */
public final class FailureReceiver implements Consumer<Throwable> {
    public static final FailureReceiver INSTANCE = new FailureReceiver();

    private FailureReceiver() {
    }

    @Override
    public void accept(Throwable error) {
        Log.w("RailTime", "pricing the trains found failed", error);
    }
}
