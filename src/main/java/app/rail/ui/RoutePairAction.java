package app.rail.ui;

import com.ralnodex.railapps.view.TrainListActivity;

import java.util.List;

import io.reactivex.functions.Function;
import lib.RouteNode;
import model.Station;
import model.Train;

/**
 * Marks each train found between two stations with that pair and loads its stops, which the list
 * and the fare need. Runs on the query's background thread.
 */
public final class RoutePairAction implements Function<List<Train>, List<Train>> {
    public final TrainListActivity activity;
    public final Station from;
    public final Station to;

    public RoutePairAction(TrainListActivity activity, Station from, Station to) {
        this.activity = activity;
        this.from = from;
        this.to = to;
    }

    @Override
    public List<Train> apply(List<Train> trains) {
        for (Train train : trains) {
            train.route = new RouteNode(from, to);
            train.stops = activity.viewModel.repository.fetchApi.findStations(train.trainNo).blockingGet();
        }
        return trains;
    }
}
