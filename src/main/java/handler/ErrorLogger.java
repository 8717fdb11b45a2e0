package handler;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Logs a failed load of the live station board; the board keeps what it shows. */
public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void accept(Throwable error) {
        Log.e("TrainLiveStation", "load failed", error);
    }
}
