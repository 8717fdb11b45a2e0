package app.rail.ui;

import com.ralnodex.railapps.view.TrainListActivity;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import listeners.FailureReceiver;

/**
 * Starts one train's fare look-up (CallbackDispatcher kind 3) and shows the priced train in its
 * row (ResultListener kind 1). Each train is subscribed on its own, so a train whose fare cannot be
 * found leaves the others priced.
 */
public final class FareLookupSubscriber implements Consumer<Object> {
    public final TrainListActivity activity;
    public final int kind;

    public FareLookupSubscriber(TrainListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object fareLookup) {
        if (activity.subscriptions != null) {
            activity.subscriptions.add(((Single<?>) fareLookup)
                    .subscribe(new ResultListener(activity, 1), FailureReceiver.INSTANCE));
        }
    }
}
