package handlers;

import com.ralnodex.railapps.view.TrainListActivity;

import java.util.List;

import io.reactivex.functions.Consumer;
import model.Train;

/** Adds one station pair's trains to every train the screen has found. */
public final class FoundTrainCollector implements Consumer<List<Train>> {
    public final TrainListActivity activity;

    public FoundTrainCollector(TrainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<Train> trains) {
        activity.trainSearch.points.addAll(trains);
    }
}
