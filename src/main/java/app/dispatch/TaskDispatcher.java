/*
 * Runs one of many unrelated deferred jobs, picked by kind, each casting payload to its own type.
 * The jobs include checking in-app preview linking, draining a messenger IPC queue, timing out an
 * RPC, one-time notification delegation setup, starting an advertising-id client, polling a video
 * preload, registering a flag listener through a dynamite module, clearing a cache and expiring a
 * stored app set ID. The video preload job reposts a new kind-8 dispatcher to the UI handler until
 * buffering is done or fails. The second constructor builds a kind-11 job that holds its owner
 * only weakly.
 */
package app.dispatch;

import ads.ModuleLoadException;
import ads.VideoEventRelay;
import ads.FlagRegistrar;
import ads.PlayerPool;
import ads.Flags;
import ads.FlagSupplierProxy;
import ads.CacheState;
import ads.StateListener;
import ads.BackgroundWorker;
import ads.Refresher;
import ads.AdIdLoader;
import ads.FlagConfig;
import ads.DelegateTask;
import ads.PreloadTask;
import ads.FlagAccessListener;
import ads.VideoSurface;
import ads.VideoListener;
import ads.ParcelWriter;
import ads.PlaybackOwner;
import ads.LoadState;
import ads.StateOwner;
import ads.ExoPlayerPreloader;
import ads.ClientInitializer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/**
 * Runs one of several deferred jobs, selected by {@code kind}, on behalf of its payload.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Kind 5 does nothing; kind 3 and every value not listed run the default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind; a mismatched pair throws ClassCastException when run executes.
     */
    public Object payload;

    public TaskDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 asks the preview server about this device, stores the result on the
                // manager and shows a message or starts linking.
                PreviewRequest previewRequest = (PreviewRequest) payload;
                Objects.requireNonNull(previewRequest);
                PreviewManager manager = core.AdsServices.instance.previewManager;
                Context context = previewRequest.context;
                String previewId = previewRequest.previewId;
                String previewToken = previewRequest.previewToken;
                Objects.requireNonNull(manager);
                // The URL combines the flag-configured preview URL with the id and token; a null
                // or empty response is treated as not linked.
                String response = PreviewManager.fetchResponse(context, manager.buildRequestUrl(context, FlagConfig.instance.reader.get(Flags.inAppPreviewUrl), previewId, previewToken).toString(), previewToken);
                boolean linked = false;
                if (TextUtils.isEmpty(response)) {
                    AdsLog.info("Not linked for in app preview.");
                } else {
                    String trim = response.trim();
                    try {
                        JSONObject json = new JSONObject(trim);
                        String gct = json.optString("gct");
                        manager.status = json.optString("status");
                        // With persistence on, status "0" or "2" counts as linked and keeps the
                        // preview id; any other status, e.g. "1", stores linked false and an empty
                        // id.
                        if (FlagConfig.instance.reader.get(Flags.persistPreviewLink).booleanValue()) {
                            boolean linkedDevice = true;
                            if (!"0".equals(manager.status) && !"2".equals(manager.status)) {
                                linkedDevice = false;
                            }
                            manager.setLinked(linkedDevice);
                            ((SharedSettings) core.AdsServices.instance.runtimeState.getSettings()).setPreviewId(true != linkedDevice ? "" : previewId);
                        }
                        // gct is written while holding manager.lock.
                        synchronized (manager.lock) {
                            manager.gct = gct;
                        }
                        // Here linked only means the response parsed; a JSONException leaves it
                        // false and leads to the system-error message.
                        linked = true;
                    } catch (JSONException e) {
                        AdsLog.warnException("Fail to get in app preview response json.", e);
                    }
                }
                // Status picks the outcome: "2" and "0" show messages, "1" starts a link request,
                // and any other status shows nothing.
                if (!linked) {
                    manager.showMessage(context, "In-app preview failed to load because of a system error. Please try again later.", true, true);
                } else if ("2".equals(manager.status)) {
                    AdsLog.info("Creative is not pushed for this device.");
                    manager.showMessage(context, "There was no creative pushed from DFP to the device.", false, false);
                } else if ("1".equals(manager.status)) {
                    AdsLog.info("The app is not linked for creative preview.");
                    manager.requestLink(context, previewId, previewToken);
                } else if ("0".equals(manager.status)) {
                    AdsLog.info("Device is linked for in app preview.");
                    manager.showMessage(context, "The device is successfully linked for creative preview.", false, true);
                }
                return;
            case 1:
                // Kind 1 sends queued requests one at a time until the connection leaves state 2
                // or the queue empties.
                ipc.Connection connection = (ipc.Connection) this.payload;
                while (true) {
                    ipc.Request request;
                    synchronized (connection) {
                        // Only state 2 sends; an empty queue calls onIdle and ends the job.
                        if (connection.state != 2) {
                            return;
                        }
                        if (connection.queue.isEmpty()) {
                            connection.onIdle();
                            return;
                        }
                        // The request is put into pending under its id, and its 30-second timeout
                        // is scheduled, before the message is sent and while the connection lock
                        // is held.
                        request = connection.queue.poll();
                        connection.pending.put(request.id, request);
                        connection.client.scheduler.schedule(new signals.DelegateRunnable(connection, request, 1), 30L, TimeUnit.SECONDS);
                    }
                    // Logging and sending happen outside the lock.
                    if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
                        String valueOf = String.valueOf(request);
                        StringBuilder sb = new StringBuilder(valueOf.length() + 8);
                        sb.append("Sending ");
                        sb.append(valueOf);
                        Log.d("MessengerIpcClient", sb.toString());
                    }
                    final Context clientContext = connection.client.context;
                    final Messenger replyTo = connection.replyTo;
                    final Message message = Message.obtain();
                    message.what = request.what;
                    // arg1 carries the request id; the reply channel, one-way flag, package name
                    // and request data travel with the message.
                    message.arg1 = request.id;
                    message.replyTo = replyTo;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("oneWay", request.isOneWay());
                    bundle.putString("pkg", clientContext.getPackageName());
                    bundle.putBundle("data", request.data);
                    message.setData(bundle);
                    try {
                        // The direct messenger is preferred, then the compat wrapper; if both are
                        // null the IllegalStateException is not caught here and leaves run.
                        ipc.MessengerTarget target = connection.target;
                        Messenger messenger = target.messenger;
                        if (messenger != null) {
                            messenger.send(message);
                        } else {
                            ipc.MessengerCompat wrapper = target.wrapper;
                            if (wrapper == null) {
                                throw new IllegalStateException("Both messengers are null");
                            }
                            Messenger compatMessenger = wrapper.messenger;
                            Objects.requireNonNull(compatMessenger);
                            compatMessenger.send(message);
                        }
                    } catch (RemoteException e) {
                        // The connection is failed with code 2, and the loop then re-checks
                        // connection.state on its next pass.
                        connection.fail(2, e.getMessage());
                    }
                }
            case 2:
                // Kind 2 fails the RPC task with an IOException "TIMEOUT".
                TaskCompletionSource source = (TaskCompletionSource) this.payload;
                // trySetException returns false when the source is already complete. In that case
                // nothing is logged.
                if (source.trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 5:
                return;
            case 3:
            default:
                // Default branch, kind 3 included: one-time notification delegation setup, skipped
                // once the "proxy_notification_initialized" preference is true.
                Context messagingContext = ((FirebaseMessaging) this.payload).context;
                // The messaging context is used when there is no application context.
                Context applicationContext = messagingContext.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = messagingContext;
                }
                if (!applicationContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).getBoolean("proxy_notification_initialized", false)) {
                    // Delegation defaults to enabled; the manifest meta-data key overrides it, and
                    // a missing package keeps the default.
                    boolean delegationEnabled = true;
                    try {
                        Context appContext = messagingContext.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        if (packageManager != null) {
                            // Without GET_META_DATA, metaData would be null.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                            if (applicationInfo != null) {
                                Bundle metaData = applicationInfo.metaData;
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // DelegationSetup runs on this thread, only on Android Q (API 29) and newer,
                    // with a new completion source.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        TaskCompletionSource completion = new TaskCompletionSource<>();
                        new messaging.DelegationSetup(messagingContext, delegationEnabled, completion).run();
                        return;
                    } else {
                        Tasks.forResult(null);
                        return;
                    }
                }
                return;
            case 4:
                // Kind 4 starts an advertising-id client only when loading is enabled and none
                // exists yet, with a 30000 ms timeout.
                AdIdLoader loader = (AdIdLoader) this.payload;
                Objects.requireNonNull(loader);
                try {
                    if (loader.client == null && loader.enabled) {
                        AdvertisingIdClient client = new AdvertisingIdClient(loader.context, 30000L, false, false);
                        client.start(true);
                        loader.client = client;
                        return;
                    }
                    return;
                } catch (GooglePlayServicesNotAvailableException | IOException e) {
                    // On Play services unavailable or an IO error the client stays null, so a
                    // later run can try again.
                    loader.client = null;
                    return;
                }
            case 6:
                // Kind 6 tells the surface's listener, if any, that a frame rendered; the listener
                // must be a VideoEventRelay.
                VideoListener videoListener = ((VideoSurface) this.payload).listener;
                if (videoListener != null) {
                    ((VideoEventRelay) videoListener).onRendered();
                    return;
                }
                return;
            case 7:
                // Kind 7 removes the preload task from the active registry.
                core.AdsServices.instance.preloadRegistry.active.remove((PreloadTask) this.payload);
                return;
            case 8:
                // Kind 8 checks a preload once, reporting progress, completion or failure, and may
                // schedule another check.
                ExoPlayerPreloader preloader = (ExoPlayerPreloader) this.payload;
                String cacheKey = ExoPlayerPreloader.cacheKeyFor(preloader.url);
                String reason = "error";
                // Set while the preload is still running and has to be checked again later.
                boolean pollAgain = false;
                try {
                    // The flag is in seconds, so 30 becomes 30000 ms, compared with time elapsed
                    // since startTime.
                    long timeoutMs = FlagConfig.instance.reader.get(Flags.preloadTimeoutSeconds).longValue() * 1000;
                    long minBuffered = FlagConfig.instance.reader.get(Flags.preloadMinBuffered).intValue();
                    boolean extendedStats = FlagConfig.instance.reader.get(Flags.reportExtendedPreloadStats).booleanValue();
                    // Timeout is checked before abort, and both before progress; a finished
                    // preloader skips them all.
                    synchronized (preloader) {
                        if (core.AdsServices.instance.clock.now() - preloader.startTime > timeoutMs) {
                            reason = "downloadTimeout";
                            StringBuilder timeoutMessage = new StringBuilder(47);
                            timeoutMessage.append("Timeout reached. Limit: ");
                            timeoutMessage.append(timeoutMs);
                            timeoutMessage.append(" ms");
                            throw new IOException(timeoutMessage.toString());
                        } else if (preloader.abortRequested) {
                            reason = "externalAbort";
                            throw new IOException("Abort requested before buffering finished. ");
                        } else if (!preloader.finished) {
                            if (preloader.player.isActive()) {
                                long totalBytes = preloader.player.totalBytes();
                                // An unknown total size (zero or less) cannot be measured yet, so
                                // the check repeats.
                                if (totalBytes <= 0) {
                                    pollAgain = true;
                                } else {
                                    long loadedBytes = preloader.player.loadedBytes();
                                    // Progress is reported only when the loaded count changed
                                    // since the last poll; the three extended stats are -1 when
                                    // their flag is off.
                                    if (loadedBytes != preloader.lastLoadedBytes) {
                                        preloader.reportProgress(preloader.url, cacheKey, loadedBytes, totalBytes, loadedBytes > 0, extendedStats ? preloader.player.transferredBytes() : -1L, extendedStats ? preloader.player.readBytes() : -1L, extendedStats ? preloader.player.cachedBytes() : -1L, PlayerPool.activePlayerCount(), PlayerPool.preparedPlayerCount());
                                        preloader.lastLoadedBytes = loadedBytes;
                                    }
                                    // Loaded at least the total means complete. Otherwise polling
                                    // continues while buffered chunks are below the minimum or
                                    // nothing loaded: total 1000, loaded 400, 2 chunks, minimum 3
                                    // polls again; with 3 chunks it stops without a completion
                                    // report.
                                    if (loadedBytes >= totalBytes) {
                                        preloader.reportComplete(preloader.url, cacheKey, totalBytes);
                                    } else if (preloader.player.bufferedChunks() < minBuffered || loadedBytes <= 0) {
                                        pollAgain = true;
                                    }
                                }
                            } else {
                                reason = "exoPlayerReleased";
                                throw new IOException("ExoPlayer was released during preloading.");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Every exception ends the preload: it is logged and reported, the player
                    // released, the error reported with its reason, and the task removed; reason
                    // stays "error" unless one of the three named checks set it.
                    String url = preloader.url;
                    String message = e.getMessage();
                    StringBuilder failure = new StringBuilder(String.valueOf(url).length() + 34 + String.valueOf(message).length());
                    failure.append("Failed to preload url ");
                    failure.append(url);
                    failure.append(" Exception: ");
                    failure.append(message);
                    AdsLog.warn(failure.toString());
                    core.AdsServices.instance.runtimeState.reportException(e, "VideoStreamExoPlayerCache.preload");
                    preloader.release();
                    String detail = ExoPlayerPreloader.errorDetail(reason, e);
                    preloader.reportError(preloader.url, cacheKey, reason, detail);
                    core.AdsServices.instance.preloadRegistry.active.remove(preloader.task);
                    return;
                }
                // A new kind-8 dispatcher for the same preloader is posted to the UI handler after
                // the flag's poll interval.
                if (pollAgain) {
                    UiThread.handler.postDelayed(new TaskDispatcher(preloader, 8), FlagConfig.instance.reader.get(Flags.preloadPollIntervalMs).longValue());
                    return;
                }
                // Reached when finished, complete, or buffered enough; the task leaves the active
                // registry.
                core.AdsServices.instance.preloadRegistry.active.remove(preloader.task);
                return;
            case 9:
                // Kind 9 loads the ads dynamite module, obtains the flag supplier proxy and sends
                // it a new access listener in a one-way call.
                FlagRegistrar registrar = ((ClientInitializer) this.payload).flagRegistrar;
                final FlagAccessListener accessListener = new FlagAccessListener();
                Objects.requireNonNull(registrar);
                try {
                    Context moduleContext = registrar.context;
                    FlagSupplierProxy proxy = null;
                    try {
                        DynamiteModule module;
                        try {
                            // Any load or instantiation failure becomes a ModuleLoadException and
                            // ends in the warning below.
                            module = DynamiteModule.load(moduleContext, DynamiteModule.b, "com.google.android.gms.ads.dynamite");
                        } catch (Exception e) {
                            throw new ModuleLoadException(e);
                        }
                        IBinder binder = module.instantiate("com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy");
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
                            // A local interface means the binder lives in this process and is used
                            // directly; otherwise calls go through a proxy over the binder.
                            if (localInterface instanceof FlagSupplierProxy) {
                                proxy = (FlagSupplierProxy) localInterface;
                            } else {
                                proxy = new FlagSupplierProxy(binder);
                            }
                        }
                    } catch (Exception e) {
                        throw new ModuleLoadException(e);
                    }
                    if (proxy == null) {
                        // The module has no binder for the proxy class: it could not be loaded.
                        AdsLog.warn("Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy:");
                        return;
                    }
                    // The listener is written into the parcel as a binder interface;
                    // transactOneway does not wait for a reply.
                    Parcel data = proxy.obtainData();
                    ParcelWriter.writeInterface(data, accessListener);
                    proxy.transactOneway(1, data);
                    return;
                } catch (ModuleLoadException e) {
                    String errorMessage = String.valueOf(e.getMessage());
                    AdsLog.warn(errorMessage.length() != 0 ? "Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy:".concat(errorMessage) : new String("Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy:"));
                    return;
                } catch (RemoteException e) {
                    String errorMessage = String.valueOf(e.getMessage());
                    AdsLog.warn(errorMessage.length() != 0 ? "Error calling setFlagsAccessedBeforeInitializedListener: ".concat(errorMessage) : new String("Error calling setFlagsAccessedBeforeInitializedListener: "));
                    return;
                }
            case 10:
                // Kind 10 hands the worker to its own executor as a kind-7 DelegateTask.
                BackgroundWorker worker = (BackgroundWorker) this.payload;
                worker.executor.execute(new DelegateTask(worker, 7));
                return;
            case 11:
                // Kind 11 gets the owner from the weak reference; once collected, the state change
                // is skipped.
                StateListener stateListener = (StateOwner) ((WeakReference) this.payload).get();
                if (stateListener != null) {
                    stateListener.onStateChanged(LoadState.DEFAULT);
                    return;
                }
                return;
            case 12:
                ((Refresher) this.payload).refresh();
                return;
            case 13:
                // Kind 13 clears pending work and entries, persists and notifies, as one step
                // under the cache's lock.
                CacheState cacheState = (CacheState) this.payload;
                synchronized (cacheState) {
                    cacheState.pending.clear();
                    cacheState.entries.clear();
                    cacheState.persist();
                    cacheState.notifyChanged();
                }
                return;
            case 14:
                ((PlaybackOwner) this.payload).session.controller.update();
                return;
            case 15:
                // Kind 15 deletes the stored app set ID and its last-used time once the expiry has
                // passed; an expiry of -1 skips this.
                long expiry = ((appset.AppSetIdStore) this.payload).expiryTime();
                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    Context storeContext = ((appset.AppSetIdStore) this.payload).context;
                    // Each removal is committed on its own, and a failed commit is only logged.
                    if (!storeContext.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(storeContext.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!storeContext.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName = String.valueOf(storeContext.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The owner is held through a WeakReference, so the pending job does not keep it from being
     * collected.
     */
    public TaskDispatcher(StateOwner owner) {
        this.kind = 11;
        this.payload = new WeakReference<>(owner);
    }
}
