package error;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** The first load of a screen's lists failed: logged; the screen keeps showing its progress. */
public final class LoadErrorHandler implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public LoadErrorHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Log.e(target.getClass().getSimpleName(), "loading the lists failed", error);
    }
}
