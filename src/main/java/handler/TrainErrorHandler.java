package handler;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Reloading a screen's trains failed: logged; the list shown before stays. */
public final class TrainErrorHandler implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public TrainErrorHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Log.e(target.getClass().getSimpleName(), "reloading the trains failed", error);
    }
}
