package app.rail.ui;

import app.task.TaskWrapper;

import checks.ArgumentChecks;

import com.ralnodex.railapps.view.TrainListActivity;

import train.data.CallbackDispatcher;

import functions.Condition;
import functions.Receiver;
import functions.Transform;

import handlers.ActivityCallback;
import handlers.RouteResultHandler;

import listeners.ErrorReceiver;
import listeners.FailureReceiver;
import listeners.IndexedCallback;

import mappers.FlatMapper;

import model.Station;
import model.Train;

import streams.BufferedStream;
import streams.MaybeStream;
import streams.ObservableStream;
import streams.SingleStream;
import streams.android.MainThreadSchedulers;
import streams.disposables.DisposableGroup;
import streams.fusion.MaybeConvertible;
import streams.fusion.ObservableConvertible;
import streams.fusion.ScalarSupplier;
import streams.internal.StandardFunctions;
import streams.maybe.MaybeToObservable;
import streams.maybe.PeekMaybe;
import streams.maybe.SingleToMaybe;
import streams.observable.ConcatMapObservable;
import streams.observable.EmptyObservable;
import streams.observable.FlatMapObservable;
import streams.observable.IterableObservable;
import streams.observable.ReplayObservable;
import streams.observable.ScalarMapping;
import streams.schedulers.WorkSchedulers;
import streams.single.ChainedSingle;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * check() keeps only trains whose number is not already listed. receive() queries routes for every
 * source and destination pair.
 */
public final class TrainListObserver implements Receiver, Condition {

    public final TrainListActivity activity;

    public TrainListObserver(TrainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(Object t) {
        return isNewTrain((Train) t);
    }

    @Override
    public void receive(Object t) {
        subscribeRoutes((List<Station>) t);
    }

    /**
     * Linear scan by train number, so the cost grows with the list size. A listed train with a
     * null number throws.
     */
    private boolean isNewTrain(Train train) {
        TrainListActivity trainListActivity = this.activity;
        boolean uniqueValue = true;
        for (Train t : trainListActivity.trainSearch.trains) {
            if (t.number.equals(train.number)) {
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
                // One query per pair, so 2 sources and 3 destinations give 6 queries.
                SingleStream routes = trainListActivity.viewModel.repository.routeQueries.findBetween(s.code, t.code, 100);
                RoutePairAction pairAction = new RoutePairAction(trainListActivity, s, t);
                Objects.requireNonNull(routes);
                ChainedSingle chained = new ChainedSingle<>(routes, pairAction);
                // Each query runs on the background scheduler and delivers on the main thread
                // before the two peek handlers see it.
                MaybeStream maybe = ((Object) chained instanceof MaybeConvertible
                        ? ((MaybeConvertible) (Object) chained).toMaybe()
                        : new SingleToMaybe<>(chained))
                        .runOn(WorkSchedulers.background)
                        .deliverOn(MainThreadSchedulers.main());
                ActivityCallback activityCallback = new ActivityCallback(trainListActivity);
                PeekMaybe firstPeek = new PeekMaybe<>(maybe, activityCallback);
                RouteResultHandler resultHandler = new RouteResultHandler(trainListActivity, s, t, 1);
                PeekMaybe secondPeek = new PeekMaybe<>(firstPeek, resultHandler);
                ObservableStream source = (Object) secondPeek instanceof ObservableConvertible
                        ? ((ObservableConvertible) (Object) secondPeek).toObservable()
                        : new MaybeToObservable<>(secondPeek);
                // pendingSources is not cleared here, so sources added by earlier calls are
                // concatenated again.
                trainListActivity.pendingSources.add(source);
            }
        }
        List sources = trainListActivity.pendingSources;
        Objects.requireNonNull(sources, "sources is null");
        // Sources run one after another in list order, and later pairs wait for earlier ones to
        // finish.
        IterableObservable iterable = new IterableObservable<>(sources);
        Transform mapper = StandardFunctions.DEFAULT_MAPPER;
        int bufferSize = BufferedStream.bufferSize;
        ArgumentChecks.verifyPositive(bufferSize, "prefetch");
        ObservableStream concatenated;
        if ((Object) iterable instanceof ScalarSupplier) {
            Object scalar = ((ScalarSupplier) (Object) iterable).call();
            concatenated = scalar == null ? EmptyObservable.INSTANCE : new ScalarMapping.MappedScalar<>(scalar, mapper);
        } else {
            concatenated = new ConcatMapObservable<>(iterable, mapper, bufferSize, 2);
        }
        // A replay lets both subscribers below share one run of the queries. The unbounded buffer
        // hands every item to each of them.
        ReplayObservable.DefaultBufferFactory bufferFactory = ReplayObservable.DEFAULT_BUFFER_FACTORY;
        AtomicReference reference = new AtomicReference<>();
        ReplayObservable.ReplaySource replaySource = new ReplayObservable.ReplaySource<>(reference, bufferFactory);
        ReplayObservable replay = new ReplayObservable<>(replaySource, concatenated, reference, bufferFactory);
        DisposableGroup subscriptions = trainListActivity.subscriptions;
        IndexedCallback nextCallback = new IndexedCallback(trainListActivity, 6);
        ErrorReceiver errorReceiver = ErrorReceiver.INSTANCE;
        TaskWrapper completeCallback = new TaskWrapper(trainListActivity, 5);
        Receiver<Object> defaultReceiver = StandardFunctions.DEFAULT_RECEIVER;
        // First subscriber. It handles each item and runs the completion callback once all pairs
        // finish.
        subscriptions.add(replay.subscribe(nextCallback, errorReceiver, completeCallback, defaultReceiver));
        DisposableGroup moreSubscriptions = trainListActivity.subscriptions;
        FlatMapper flatMapper = FlatMapper.INSTANCE;
        ArgumentChecks.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        ArgumentChecks.verifyPositive(bufferSize, "bufferSize");
        ObservableStream merged;
        if ((Object) replay instanceof ScalarSupplier) {
            Object scalar = ((ScalarSupplier) (Object) replay).call();
            merged = scalar == null ? EmptyObservable.INSTANCE : new ScalarMapping.MappedScalar<>(scalar, flatMapper);
        } else {
            // Second subscriber. It flattens each replayed result with unbounded concurrency and
            // dispatches it to the activity.
            merged = new FlatMapObservable<>(replay, flatMapper, false, Integer.MAX_VALUE, bufferSize);
        }
        moreSubscriptions.add(merged.map(new CallbackDispatcher(trainListActivity, 3))
                .subscribe(new ActivityResultSubscriber(trainListActivity, 1),
                        FailureReceiver.INSTANCE,
                        StandardFunctions.DEFAULT_ACTION,
                        defaultReceiver));
        // Connect the shared replay to its source once
        ReplayObservable.ReplayConnection connection;
        // Reuse a live connection or install a new one with initial capacity 16. Retry if another
        // thread replaced it between the read and the compareAndSet.
        while (true) {
            connection = (ReplayObservable.ReplayConnection) replay.current.get();
            if (connection != null && !connection.isDisposed()) {
                break;
            }
            Objects.requireNonNull((ReplayObservable.BufferFactory) replay.bufferFactory);
            ReplayObservable.UnboundedBuffer buffer = new ReplayObservable.UnboundedBuffer<>(16);
            ReplayObservable.ReplayConnection fresh = new ReplayObservable.ReplayConnection<>(buffer);
            if (replay.current.compareAndSet(connection, fresh)) {
                connection = fresh;
                break;
            }
        }
        // The flag's compareAndSet subscribes upstream at most once per connection. Connecting
        // after both subscribers are added means neither misses early items.
        if (!connection.connected.get() && connection.connected.compareAndSet(false, true)) {
            replay.source.subscribeObserver(connection);
        }
    }
}
