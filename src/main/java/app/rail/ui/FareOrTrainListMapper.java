/*
 * An Rx mapping function whose behaviour depends on kind. Kind 0 turns a class name into a
 * fare-lookup stream for the stored distance. Any other kind turns a list of trains into a Single
 * list, mapping each train through TrainStopsLoader. Both branches return a reactive source, not a
 * plain value.
 */
package app.rail.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnodex.railapps.view.TrainListActivity;
import com.ralnodex.railapps.view.TrainLiveStation;

import train.data.CallbackDispatcher;

import io.reactivex.functions.Function;

import handlers.TrainStopsLoader;

import model.Station;
import model.Train;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

/**
 * The meaning of owner and argument depends on kind. Kind 0 expects a TrainListActivity and a
 * Float distance, and its input is a class name. Other kinds expect a TrainLiveStation and a
 * Station, and their input is a station list.
 */
public final class FareOrTrainListMapper implements Function<Object, Object> {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public FareOrTrainListMapper(AppCompatActivity activity, Object argument, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object t) {
        // Any kind other than 0 takes the station branch. The owner and argument must match that
        // kind's types, or the casts throw ClassCastException.
        switch(kind) {
            case 0:
                return lookupFare(t);
            default:
                return mapStations(t);
        }
    }


    private Object lookupFare(Object t) {
        TrainListActivity trainListActivity = (TrainListActivity) owner;
        Float distance = (Float) argument;
        String className = (String) t;
        // The fare query for the distance runs on the io scheduler and is delivered on the main
        // thread. Each result is then mapped by CallbackDispatcher with the class name and mode 4.
        return trainListActivity.viewModel.repository.fareDao.findFareByRange(distance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new CallbackDispatcher(className, 4));
    }

    private Object mapStations(Object t) {
        TrainLiveStation tls = (TrainLiveStation) owner;
        Station dest = (Station) argument;
        // Unchecked cast: the elements are treated as Train, and a wrong element type only fails
        // later, inside TrainStopsLoader.
        List<Train> interStations = (List<Train>) t;
        Objects.requireNonNull(tls);
        Objects.requireNonNull(interStations, "source is null");
        // Maps the trains in list order with the destination and mode 1, then collects them into
        // one list; an empty input gives an empty list. No scheduler is set, so the work runs
        // wherever the result is subscribed.
        return Observable.fromIterable(interStations)
                    .map(new TrainStopsLoader(tls, dest, 1))
                    .toList();
    }
}
