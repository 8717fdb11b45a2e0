/*
 * As a Predicate, passes only trains whose number is not yet in the search's points list. As a
 * Consumer, it ignores its argument and queues a route query for every source and destination
 * station pair. Each query runs on io, is delivered on the main thread, and passes through
 * RoutePairAction, FoundTrainCollector and RouteResultHandler. The queued sources are concatenated
 * in order and replayed to two subscribers: one refreshes the list for each batch, the other
 * flattens the batches into trains for fare lookup. The replay is connected last, so both
 * subscribers see every item.
 */
package app.rail.ui;

import app.task.TaskWrapper;

import com.ralnodex.railapps.view.TrainListActivity;

import train.data.CallbackDispatcher;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Predicate;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import handlers.FoundTrainCollector;
import handlers.RouteResultHandler;

import listeners.ErrorReceiver;
import listeners.FailureReceiver;
import listeners.TrainListRefresher;

import mappers.FlatMapper;

import model.Station;
import model.Train;

import java.util.List;
import java.util.Objects;

public final class TrainListObserver implements Consumer<Object>, Predicate<Object> {

    public final TrainListActivity activity;

    public TrainListObserver(TrainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Object t) {
        return isNewTrain((Train) t);
    }

    @Override
    public void accept(Object t) {
        subscribeRoutes((List<Station>) t);
    }

    /**
     * A linear scan comparing trainNo with equals, so each test costs one pass over points.
     */
    private boolean isNewTrain(Train train) {
        TrainListActivity trainListActivity = this.activity;
        boolean uniqueValue = true;
        for (Train t : trainListActivity.trainSearch.points) {
            if (t.trainNo.equals(train.trainNo)) {
                uniqueValue = false;
                break;
            }
        }
        return uniqueValue;
    }

    private void subscribeRoutes(List<Station> value) {
        TrainListActivity trainListActivity = this.activity;
        for (Station s : trainListActivity.sourceStations) {
            for (Station t : trainListActivity.destStations) {
                // Nested loops give one query per pair; for example, 2 sources and 3 destinations
                // queue 6 queries.
                io.reactivex.Single<List<Train>> routes = trainListActivity.viewModel.repository.routeDao.findTrainsBetween(s.code, t.code, 100);
                RoutePairAction pairAction = new RoutePairAction(trainListActivity, s, t);
                Objects.requireNonNull(routes);
                io.reactivex.Single<List<Train>> chained = routes.map(pairAction);
                // Converting to Maybe keeps one success value per pair; subscribeOn and observeOn
                // move the query off the main thread and move its result back.
                io.reactivex.Maybe<List<Train>> maybe = chained.toMaybe()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                FoundTrainCollector activityCallback = new FoundTrainCollector(trainListActivity);
                // Both side effects run on the main thread in this order: the collector first,
                // then the pair-specific handler.
                io.reactivex.Maybe<List<Train>> firstPeek = maybe.doOnSuccess(activityCallback);
                RouteResultHandler resultHandler = new RouteResultHandler(trainListActivity, s, t, 1);
                io.reactivex.Maybe<List<Train>> secondPeek = firstPeek.doOnSuccess(resultHandler);
                Observable<List<Train>> source = secondPeek.toObservable();
                // The list belongs to the activity and is only appended to here, so it holds every
                // source added so far.
                trainListActivity.pendingSources.add(source);
            }
        }
        List sources = trainListActivity.pendingSources;
        Objects.requireNonNull(sources, "sources is null");
        // concat subscribes to each query only after the previous one completes, so queries run
        // one at a time and emit in pair order; an empty list completes at once.
        Observable<List<Train>> concatenated = Observable.concat(sources);
        // The replay shares one run of the queries between both subscribers and buffers items, so
        // nothing starts until connect().
        ConnectableObservable<List<Train>> replay = concatenated.replay();
        CompositeDisposable subscriptions = trainListActivity.subscriptions;
        TrainListRefresher nextCallback = new TrainListRefresher(trainListActivity, 6);
        ErrorReceiver errorReceiver = ErrorReceiver.INSTANCE;
        TaskWrapper completeCallback = new TaskWrapper(trainListActivity, 5);
        Consumer<Object> defaultReceiver = Functions.emptyConsumer();
        // Stored in the activity's CompositeDisposable, so disposing it cancels the chain.
        subscriptions.add(replay.subscribe(nextCallback, errorReceiver, completeCallback, defaultReceiver));
        CompositeDisposable moreSubscriptions = trainListActivity.subscriptions;
        FlatMapper flatMapper = FlatMapper.INSTANCE;
        // Each batch is flattened into single trains for the fare path.
        Observable<Train> merged = replay.flatMap(flatMapper);
        // Each train goes through CallbackDispatcher mode 3 and then FareLookupSubscriber mode 1;
        // errors go to FailureReceiver.
        moreSubscriptions.add(merged.map(new CallbackDispatcher(trainListActivity, 3))
                .subscribe(new FareLookupSubscriber(trainListActivity, 1),
                        FailureReceiver.INSTANCE,
                        Functions.EMPTY_ACTION,
                        defaultReceiver));
        // Connect the shared replay to its source once
        replay.connect();
    }
}
