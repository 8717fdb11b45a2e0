package handlers;

import app.rail.ui.StopsMapper;

import com.ralnodex.railapps.view.TrainLiveStation;

import io.reactivex.functions.Function;

import model.Station;
import model.Train;

/**
 * For one train through the live station: loads its stops and puts them, its time at the station
 * and its route from that station on the train (through StopsMapper). Runs on the loading thread.
 */
public final class TrainStopsLoader implements Function<Object, Object> {
    public final TrainLiveStation activity;
    public final Station station;
    public final int kind;

    public TrainStopsLoader(TrainLiveStation activity, Station station, int kind) {
        this.activity = activity;
        this.station = station;
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        Train train = (Train) item;
        return activity.viewModel.repository.routeDao.findStops(train.trainNo)
                .map(new StopsMapper(station, train))
                .blockingGet();
    }
}
