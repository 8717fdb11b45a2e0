package app.rail.ui;

import app.core.RouteNode;
import app.model.Station;
import app.model.Train;
import app.route.StopEntry;
import s7.d_2;

import java.util.List;

/** Puts the loaded stop list on the train and copies the time of the stop
 *  that matches the given station. */
public final class StopsMapper implements d_2 {
    public final Station station;
    public final Train trainInfo;

    public StopsMapper(Station station, Train trainInfo) {
        this.station = station;
        this.trainInfo = trainInfo;
    }

    @Override
    public final Object a(Object result) {
        final List stopList = (List) result;
        for (StopEntry stop : (List<StopEntry>) stopList) {
            if (stop.code.equals(station.code)) {
                trainInfo.stationTime = stop.time;
            }
        }
        trainInfo.stops = stopList;
        trainInfo.routeNode = new RouteNode(station, new Station(), 12);
        return trainInfo;
    }
}
