/*
 * Forwards callbacks from several unrelated interfaces to one untyped target, with each method
 * casting target to the type that callback needs (runtime, event processor, topic name, pending
 * delivery, signal receiver or signal collector). An instance therefore only serves the callbacks
 * that match the object it was built with; any other call fails with a ClassCastException. Event
 * logging is not done inline but posted to the processor's scheduler as a LogEventTask.
 */
package app.dispatch;

import ads.SignalCallback;
import ads.SignalReceiver;
import ads.SignalResult;
import ads.ExceptionReporter;
import ads.RuntimeState;
import ads.ResultCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

import measurement.LogEventTask;
import measurement.EventProcessor;
import measurement.MeasurementRuntime;
import measurement.EventLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class SignalCallbackAdapter implements SignalCallback, ResultCallback, support.LogGate.Condition, OnCompleteListener, EventLogger, SuccessContinuation {

    public Object target;

    public SignalCallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * True only when the runtime has logging enabled and the platform log level for the logger's
     * tag includes DEBUG.
     */
    public boolean isLoggable() {
        return ((MeasurementRuntime)this.target).isLoggingEnabled() && Log.isLoggable(((MeasurementRuntime)this.target).logger().tag(), Log.DEBUG);
    }

    @Override
    public void logEvent(String name, String origin, Bundle params) {
        // A null or empty name drops the event, reporting "_err" only if a runtime exists;
        // otherwise the event and params are queued on the scheduler.
        if (TextUtils.isEmpty(name)) {
            MeasurementRuntime runtime = ((EventProcessor)this.target).runtime;
            if (runtime != null) {
                runtime.logger().errorLog.log("AppId not known when logging event", "_err");
            }
            return;
        }
        ((EventProcessor)this.target).scheduler().post(new LogEventTask(this, name, params));
    }

    @Override
    public Task then(final Object obj) {
        // Target is the topic name; the "U" operation is enqueued first and syncPending then
        // starts processing, and the enqueue task is returned so callers wait on this one
        // operation.
        String topic = (String) this.target;
        messaging.TopicSyncer syncer = (messaging.TopicSyncer) obj;
        Objects.requireNonNull(syncer);
        final Task<Void> result = syncer.enqueue(new messaging.TopicOperation("U", topic));
        syncer.syncPending();
        return result;
    }

    @Override
    public void onComplete(Task completed) {
        // finish is called whether the task succeeded or failed.
        messaging.IntentRelay.PendingDelivery delivery = (messaging.IntentRelay.PendingDelivery) this.target;
        delivery.finish();
    }

    @Override
    public void onSignalResult(final SignalResult result) {
        SignalReceiver receiver = (SignalReceiver) this.target;
        receiver.handleSignal(result);
    }

    @Override
    public void onInitFailure(Throwable error) {
        // Reports through the exception reporter, records the failure on the collector under the
        // "sgf" keys, then logs; getMessage may be null.
        RuntimeState state = core.AdsServices.instance.runtimeState;
        ExceptionReporter reporter = ExceptionReporter.create(state.appContext, state.versionInfo);
        reporter.report(error, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        signals.SignalCollector.recordFailure((signals.SignalCollector)this.target, "sgf", "sgf_reason", error.getMessage());
        AdsLog.error("Failed to initialize webview for loading SDKCore. ", error);
    }

    @Override
    public void onWebViewInitialized(Object info) {
        signals.WebViewInfo webViewInfo = (signals.WebViewInfo) info;
        AdsLog.info("Initialized webview successfully for SDKCore.");
    }
}
