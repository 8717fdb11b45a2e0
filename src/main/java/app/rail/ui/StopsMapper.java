package app.rail.ui;

import lib.RouteNode;
import model.Station;
import model.Train;
import app.route.StopEntry;
import io.reactivex.functions.Function;

import java.util.List;

/** Puts the loaded stop list on the train and copies the time of the stop
 *  that matches the given station. */
public final class StopsMapper implements Function {
    public final Station station;
    public final Train trainInfo;

    public StopsMapper(Station station, Train trainInfo) {
        this.station = station;
        this.trainInfo = trainInfo;
    }

    @Override
    public final Object apply(Object result) {
        final List stopList = (List) result;
        for (StopEntry stop : (List<StopEntry>) stopList) {
            if (stop.code.equals(station.code)) {
                trainInfo.stationTime = stop.time;
            }
        }
        trainInfo.stops = stopList;
        trainInfo.route = new RouteNode(station, new Station(), 12);
        return trainInfo;
    }
}
