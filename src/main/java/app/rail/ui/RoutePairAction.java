package app.rail.ui;

import com.ralnodex.railapps.view.TrainListActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import lib.RouteNode;
import model.Station;
import model.Train;

/**
 * Keeps the trains found between two stations that no earlier pair has listed (TrainListObserver's
 * check: the pairs run one after another, so a train reaching both a station and a related one is
 * listed once, under the first pair), marks each with that pair and loads its stops, which the list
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
        TrainListObserver listed = new TrainListObserver(activity);
        List<Train> fresh = new ArrayList<>();
        for (Train train : trains) {
            if (!listed.test(train)) continue;
            train.route = new RouteNode(from, to);
            train.stops = activity.viewModel.repository.routeDao.findStops(train.trainNo).blockingGet();
            fresh.add(train);
        }
        return fresh;
    }
}
