package storage;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Logs a news search that could not be read. */
public final class NewsErrorHandler implements Consumer<Throwable> {
    public static final NewsErrorHandler INSTANCE = new NewsErrorHandler();

    private NewsErrorHandler() {
    }

    @Override
    public void accept(Throwable error) {
        Log.w("RailTime", "news search failed", error);
    }
}
