/*
 * Used in flatMap to turn each emitted list of trains into a stream of single trains; one shared
 * instance serves everywhere because it holds no state.
 */
package mappers;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import model.Train;

/** One station pair's trains, one by one. */
public final class FlatMapper implements Function<List<Train>, ObservableSource<Train>> {
    public static final FlatMapper INSTANCE = new FlatMapper();

    private FlatMapper() {
    }

    @Override
    public ObservableSource<Train> apply(List<Train> trains) {
        // An empty list gives a stream that completes without emitting any train.
        return Observable.fromIterable(trains);
    }
}
