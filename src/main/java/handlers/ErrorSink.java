package handlers;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Logs a failed background job of the home screen (database info, update check, push set-up). */
public final class ErrorSink implements Consumer<Throwable> {
    public static final ErrorSink INSTANCE = new ErrorSink();

    private ErrorSink() {
    }

    @Override
    public void accept(Throwable error) {
        Log.w("RailTime", "background job failed", error);
    }
}
