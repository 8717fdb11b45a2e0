// Stand-in for androidx.room.RxRoom of room-rxjava2, which Maven Central does not serve at 2.4.2:
// only the member that the app's DAOs call.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /** A Single that runs the query when subscribed and emits its result, or its error. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
