package app.rail.ui;

import base.HostActivityBase;

import com.ralnodex.railapps.view.TrainListActivity;
import com.ralnodex.railapps.view.TrainLiveStation;

import train.data.CallbackDispatcher;

import functions.Transform;

import handlers.StationMapper;

import model.Station;

import streams.android.MainThreadSchedulers;
import streams.observable.IterableObservable;
import streams.schedulers.WorkSchedulers;
import streams.single.MappedSingle;

import java.util.List;
import java.util.Objects;

/**
 * The meaning of owner and argument depends on kind. Kind 0 expects a TrainListActivity and a
 * Float code, and its input is a name. Other kinds expect a TrainLiveStation and a destination
 * Station, and their input is a station list.
 */
public final class ResultMapper implements Transform {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public ResultMapper(HostActivityBase activity, Object argument, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.argument = argument;
    }

    @Override
    public final Object transform(Object t) {
        switch(kind) {
            case 0:
                return lookupByCode(t);
            default:
                return mapStations(t);
        }
    }


    private Object lookupByCode(Object t) {
        TrainListActivity trainListActivity = (TrainListActivity) owner;
        Float fCode = (Float) argument;
        String sName = (String) t;
        // The lookup runs on the background scheduler and delivers on the main thread. The result
        // is then combined with the name passed in.
        return new MappedSingle<>(trainListActivity.viewModel.repository.codeQueries.findByCode(fCode)
                .runOn(WorkSchedulers.background)
                .deliverOn(MainThreadSchedulers.main()),
                new CallbackDispatcher(sName, 4));
    }

    private Object mapStations(Object t) {
        TrainLiveStation tls = (TrainLiveStation) owner;
        Station dest = (Station) argument;
        List<Station> interStations = (List<Station>) t;
        int defaultType = TrainLiveStation.DEFAULT_PASSING_BY_TYPE;
        Objects.requireNonNull(tls);
        // A null list fails here with "source is null". Stations are mapped in order against the
        // destination and gathered into one list.
        Objects.requireNonNull(interStations, "source is null");
        return new IterableObservable<>(interStations)
                    .map(new StationMapper(tls, dest, 1))
                    .toList();
    }
}
