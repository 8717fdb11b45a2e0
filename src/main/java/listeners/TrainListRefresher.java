package listeners;

import com.ralnodex.railapps.view.TrainListActivity;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Shows the trains found so far: the list is rebuilt from the screen's groups of trains. A station
 * pair without trains adds nothing, so when no pair has any the list stays empty and the screen's
 * completion (TaskWrapper) shows its "no train available" dialog.
 */
public final class TrainListRefresher implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public TrainListRefresher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object trains) {
        if (((List<?>) trains).isEmpty()) return;
        TrainListActivity activity = (TrainListActivity) target;
        activity.trainAdapter.timetable = activity.trainSearch;
        activity.trainAdapter.rebuildRows();
        activity.trainAdapter.notifyDataSetChanged();
    }
}
