/*
 * Consumes the trains found for one station pair and appends the pair and its trains to the search
 * held by the train list screen.
 */
package handlers;

import com.ralnodex.railapps.view.TrainListActivity;

import java.util.List;

import io.reactivex.functions.Consumer;
import lib.RouteNode;
import model.Station;
import model.Train;

/** Keeps a station pair that has trains, with its trains as one group of the list. */
public final class RouteResultHandler implements Consumer<List<Train>> {
    public final TrainListActivity activity;
    public final Station from;
    public final Station to;
    public final int kind;

    public RouteResultHandler(TrainListActivity activity, Station from, Station to, int kind) {
        this.activity = activity;
        this.from = from;
        this.to = to;
        this.kind = kind;
    }

    @Override
    public void accept(List<Train> trains) {
        // Entries and groups are appended together, so a pair and its trains share an index; an
        // empty result adds to neither list, which keeps that pairing intact.
        if (!trains.isEmpty()) {
            activity.trainSearch.entries.add(new RouteNode(from, to));
            activity.trainSearch.groups.add(trains);
        }
    }
}
