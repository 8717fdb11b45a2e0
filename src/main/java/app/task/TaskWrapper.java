/*
 * Bundles several unrelated RxJava and Play Services callbacks in one class: each instance holds a
 * target object and an integer kind, and each callback method casts the target to the type its
 * branch expects for that kind. apply sends a gzip-compressed JSON log request through a
 * datatransport backend, asks the database API whether a newer database exists, or sorts a train
 * list into a Maybe. onSuccess writes a registration flag to shared preferences, accept updates
 * train screens, subscribe emits a fetched RSS feed, and run shows a no-train dialog. The same
 * kind value means different targets in different callbacks, so a wrapper must be built with the
 * kind and target that match the interface it is registered as, or the cast throws
 * ClassCastException.
 */
package app.task;

import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.datatransport.runtime.logging.Logging;

import app.rail.common.AppUtils;
import app.rail.ui.PermissionOrDismissListener;
import app.rail.ui.SettingsFragment;
import app.route.Envelope;

import com.rail.time.R;
import com.ralnodex.railapps.network.dbapi.DbApiService;
import com.ralnodex.railapps.services.MyFirebaseMessagingService;
import com.ralnodex.railapps.view.MainActivity;
import com.ralnodex.railapps.view.TrainListActivity;
import com.ralnodex.railapps.view.TrainLiveStation;
import com.ralnodex.railapps.view.TrainLiveStatus;

import com.google.android.datatransport.cct.internal.AutoValue_LogResponse;
import com.google.android.datatransport.cct.internal.LogResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import train.data.DbInfo;
import model.Train;

import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.json.JsonDataEncoder;
import com.google.firebase.encoders.json.JsonValueObjectEncoderContext;

public final class TaskWrapper implements Consumer, Function, OnSuccessListener, Action, MaybeOnSubscribe {

    public TaskWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    /**
     * Its runtime type is fixed by kind and by which callback runs; nothing is checked at
     * construction.
     */
    public final Object target;

    /**
     * Kinds 0, 1 and 2 have their own branches; every other kind falls through to the
     * train-sorting branch.
     */
    @Override
    public Object apply(Object input) throws IOException {
        switch (kind) {
            case 0: {
                CctTransportBackend backend = (CctTransportBackend) target;
                CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
                Objects.requireNonNull(backend);

                Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                // The connect timeout is fixed at 30 seconds while the read timeout comes from the
                // backend.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(backend.readTimeout);
                connection.setDoOutput(true);
                // Redirects are not followed here; they are returned to the caller with the
                // Location address below.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                // The body is sent gzip-compressed, and a gzip response is accepted and unpacked
                // further down.
                connection.setRequestProperty("Content-Encoding", "gzip");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept-Encoding", "gzip");

                String apiKey = request.apiKey;
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                }

                // Resources close in reverse order, so the gzip stream finishes and writes its
                // trailer before the underlying output stream closes and the response is read.
                try (OutputStream outputStream = connection.getOutputStream();
                     OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    // Builds an encoder context from the backend's configured encoders, so the
                    // cast assumes the backend's encoder is a JsonDataEncoder.
                    JsonDataEncoderBuilder encoderBuilder = ((JsonDataEncoder) backend.dataEncoder).builder;
                    JsonValueObjectEncoderContext encoderContext = new JsonValueObjectEncoderContext(writer, encoderBuilder.objectEncoders, encoderBuilder.valueEncoders,
                            encoderBuilder.fallbackEncoder, encoderBuilder.ignoreNullValues);
                    encoderContext.add(request.requestBody, false);
                    encoderContext.close();
                    // Flushing pushes the buffered characters into the gzip stream before the try
                    // block closes it; without it the buffered JSON would never reach the gzip
                    // stream.
                    encoderContext.writer.flush();
                } catch (ConnectException | UnknownHostException e) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                    return new CctTransportBackend.HttpResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
                } catch (EncodingException | IOException e) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                    return new CctTransportBackend.HttpResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
                }

                int responseCode = connection.getResponseCode();
                Logging.i("CctTransportBackend", "Status Code: " + responseCode);
                Logging.i("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                Logging.i(
                        "CctTransportBackend",
                        "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));

                // For 301, 302 or 307 the Location header becomes the redirect URL; a missing
                // header makes new URL throw MalformedURLException, which leaves apply as an
                // IOException.
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                        || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == 307) {
                    String redirect = connection.getHeaderField("Location");
                    return new CctTransportBackend.HttpResponse(responseCode, new URL(redirect), 0L);
                }

                // Any other non-200 status returns with zero wait and the body is not read.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                }

                InputStream inputStream = connection.getInputStream();
                try {
                    // The body is unpacked only when the server reports gzip encoding; otherwise
                    // it is read as is.
                    inputStream =
                            "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                    ? new GZIPInputStream(inputStream)
                                    : inputStream;
                    // Parses the JSON reply and keeps only its nextRequestWaitMillis, which tells
                    // the caller how long to wait before the next upload.
                    long nextRequestWaitMillis = ((AutoValue_LogResponse) LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputStream)))).nextRequestWaitMillis;
                    return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
            case 1: {
                MyFirebaseMessagingService service = (MyFirebaseMessagingService) target;
                List<DbInfo> dbInfoList = (List<DbInfo>) input;
                // A null or empty list returns null; otherwise the check uses the app version code
                // and the version string of the first DbInfo only.
                return dbInfoList != null && dbInfoList.size() > 0 ? service.dbApiService.checkIfDbUpdateAvailble(AppUtils.getVersionCode(service), dbInfoList.get(0).version.toString(), "YOUR_API_PASSWORD", "RAILTIME") : null;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                DbApiService apiService = activity.apiService;
                Maybe result;
                List<DbInfo> dbInfoList = (List<DbInfo>) input;
                if (dbInfoList != null && dbInfoList.size() > 0) {
                    // The preferences are also cached on the activity, and the first entry's date
                    // and version are saved before the update check is made.
                    SharedPreferences pref = (activity.prefs = PreferenceManager.getDefaultSharedPreferences(activity));
                    SharedPreferences.Editor prefEditor = pref.edit();

                    prefEditor.putString("dbdate", dbInfoList.get(0).date);
                    prefEditor.putString("dbVer", dbInfoList.get(0).version.toString());
                    prefEditor.apply();

                    activity.viewModel.getClass();

                    // Unlike kind 1, this branch fixes its own threads: the request runs on the io
                    // scheduler and results arrive on the Android main thread.
                    result = apiService.checkIfDbUpdateAvailble(AppUtils.getVersionCode(activity), dbInfoList.get(
                            0).version.toString(), "YOUR_API_PASSWORD", "RAILTIME").subscribeOn(Schedulers.io()).observeOn(
                            AndroidSchedulers.mainThread());
                } else {
                    result = null;
                }
                return result;
            }
            default: {
                TrainLiveStation activity = (TrainLiveStation) target;
                List trains = (List) input;
                Objects.requireNonNull(activity);
                if (trains == null) {
                    return Maybe.empty();
                } else {
                    // Sorting needs Comparable elements and reorders the caller's list in place; a
                    // null list gives an empty Maybe instead.
                    Collections.sort(trains);
                    return Maybe.just(trains);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object request) {
        switch (kind) {
            case 3: {
                // Kind 3 targets the preferences object itself; any other kind targets a
                // SettingsFragment and writes the opposite flag value to the default preferences.
                SharedPreferences prefs = (SharedPreferences) target;
                SharedPreferences.Editor prefEditor = prefs.edit();
                prefEditor.putString("hldyregistered", "REGISTERED");
                prefEditor.apply();
                break;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) target;
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the callback fires.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                SharedPreferences.Editor prefEditor = pref.edit();
                prefEditor.putString("hldyregistered", "NOTREGISTERED");
                prefEditor.apply();
            }
        }
    }

    @Override
    public void accept(Object trains) {
        switch (kind) {
            case 1: {
                // The emitted value is ignored here; the event only triggers a refresh of the
                // train list.
                TrainLiveStation activity = (TrainLiveStation) target;
                activity.showTrainList();
                break;
            }
            default: {
                TrainLiveStatus activity = (TrainLiveStatus) target;
                Train foundTrain = (Train) trains;
                // Only the first non-null train is kept, so later emissions never replace a train
                // already set.
                if (activity.trainObj == null && foundTrain != null) {
                    activity.trainObj = foundTrain;
                }
            }
        }
    }

    /**
     * A null feed completes the Maybe without a value, and any exception from the fetch, checked
     * or not, is passed to onError instead of being thrown.
     */
    public void subscribe(MaybeEmitter emitter) {
        RssFeedReader reader = (RssFeedReader) target;
        Objects.requireNonNull(reader);

        try {
            Envelope data = reader.fetchFeed();
            if (data != null) {
                emitter.onSuccess(data);
            } else {
                emitter.onComplete();
            }
        } catch (Exception e) {
            emitter.onError(e);
        }

    }

    @Override
    public void run() {

        TrainListActivity activity = (TrainListActivity) target;

        // Only an empty point list triggers the refresh, and the dialog appears only if the
        // adapter also has no items after being notified.
        if (activity.trainSearch.points.size() == 0) {
            activity.trainAdapter.notifyDataSetChanged();

            if (activity.trainAdapter.getItemCount() == 0) {
                // The dialog is built with the adapter's context, so the adapter must still hold a
                // valid context when this action runs.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.trainAdapter.context);
                String title = activity.trainAdapter.context.getResources().getString(
                        R.string.no_train_available);
                builder.setTitle(title);
                title = activity.trainAdapter.context.getResources().getString(R.string.no_direct_train);
                builder.setMessage(title);
                builder.setNegativeButton(activity.trainAdapter.context.getResources().getString(
                                R.string.ok_),
                        new PermissionOrDismissListener(activity.trainAdapter, 1));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }
}
