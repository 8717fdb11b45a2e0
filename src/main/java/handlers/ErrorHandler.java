/*
 * RxJava error callback that writes the throwable to the log as a warning under the RailTime tag.
 */
package handlers;

import android.util.Log;

import com.ralnodex.railapps.view.TrainListActivity;

import io.reactivex.functions.Consumer;

/** Logs a failed station or fare-charge look-up of the trains-between-stations screen. */
public final class ErrorHandler implements Consumer<Throwable> {
    public final TrainListActivity activity;
    public final int kind;

    public ErrorHandler(TrainListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // Logging is all the handling there is: the error goes no further, so the screen keeps
        // whatever it had already loaded.
        Log.w("RailTime", "station look-up failed", error);
    }
}
