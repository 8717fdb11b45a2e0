/*
 * Groups server-response and UI callbacks behind one class; an integer type code picks the branch,
 * and the stored target is cast to fit it. Database status responses either post a notification
 * offering a newer database, or let the main activity choose between reporting that no download is
 * needed and starting one. Other branches pass stops to the live status screen, and train lists to
 * an autocomplete adapter or the live station screen. The remaining branches open the language
 * dialog and merge station lists without repeating a code.
 */
package train.data;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;

import androidx.preference.Preference;

import app.rail.ui.DbDownloadTask;
import app.rail.ui.LanguageDialogFragment;
import app.rail.ui.SettingsFragment;

import app.train.TrainAutoCompleteAdapter;

import com.rail.time.R;
import com.ralnodex.railapps.network.dbapi.model.DbServerResponse;
import com.ralnodex.railapps.services.MyFirebaseMessagingService;
import com.ralnodex.railapps.view.MainActivity;
import com.ralnodex.railapps.view.TrainLiveStation;
import com.ralnodex.railapps.view.TrainLiveStatus;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Objects;

import model.Station;

import androidx.core.app.NotificationCompat;

import io.reactivex.Maybe;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import model.Train;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ServerResponseDispatcher implements BiFunction, Consumer, Function, Preference.OnPreferenceClickListener {
    public final int type;
    public final Object target;

    public ServerResponseDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 1:
                MyFirebaseMessagingService myFirebaseMessagingService = (MyFirebaseMessagingService) this.target;
                DbServerResponse dbServerResponse = (DbServerResponse) obj;
                Objects.requireNonNull(myFirebaseMessagingService);
                if (dbServerResponse != null) {
                    // Only response code "3" posts a notification; any other code, or a null
                    // response, does nothing here.
                    if (dbServerResponse.getResponseCode().contentEquals("3")) {
                        final String title = myFirebaseMessagingService.getString(R.string.new_db_available1);
                        final String body = "New Database dated " + dbServerResponse.getNewdbdate() + myFirebaseMessagingService.getString(R.string.new_db_available2);
                        String postfixpath = dbServerResponse.getNewdbpath();
                        int notificationId = 0;
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(myFirebaseMessagingService, "DBAVAILABLE");
                        notificationBuilder.setSmallIcon(R.drawable.ic_launcher, 0);
                        notificationBuilder.setContentTitle(title);
                        notificationBuilder.setContentText(body);
                        // The notification removes itself after 10 hours (ten times
                        // HOUR_IN_MILLIS).
                        notificationBuilder.setTimeoutAfter(DateUtils.HOUR_IN_MILLIS * 10);
                        // Tapping opens the main activity with the database path, title and body,
                        // plus a JOBID extra of 11.
                        final Intent contentIntent = new Intent(myFirebaseMessagingService, MainActivity.class);
                        contentIntent.putExtra("JOBID", 11);
                        contentIntent.putExtra("dbpath", postfixpath);
                        contentIntent.putExtra("title", title);
                        contentIntent.putExtra("body", body);


                        // Request code and notification id are both 0, so a newer notification
                        // replaces the earlier one, and FLAG_UPDATE_CURRENT puts the new extras on
                        // the existing pending intent.
                        notificationBuilder.setContentIntent(PendingIntent.getActivity(myFirebaseMessagingService, notificationId, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                        final NotificationManager notificationManager = (NotificationManager) myFirebaseMessagingService.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    } else {
                        dbServerResponse.getResponseCode();
                    }

                }
                
                return;
            case 5:
                // Type 5 hands the stop list to the live status screen's static applyStops.
                TrainLiveStatus.applyStops((TrainLiveStatus) this.target, (List) obj);
                return;
            default:
                // Any other type stores the train list on the filter's adapter and marks it as
                // loaded.
                TrainAutoCompleteAdapter.TrainFilter loader = (TrainAutoCompleteAdapter.TrainFilter) this.target;
                List trains = (List) obj;
                loader.adapter().allTrains = trains;
                loader.adapter().showLoaded();
                return;
        }

    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        Objects.requireNonNull(settingsFragment);
        new LanguageDialogFragment().show(settingsFragment.getParentFragmentManager(), "Language");

        return true;
    }

    @Override
    public Object apply(Object obj) {
        List<Train> result;
        switch (this.type) {
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                DbServerResponse dbServerResponse = (DbServerResponse) obj;
                Objects.requireNonNull(mainActivity);
                if (dbServerResponse != null) {
                    // Code "0" returns early with 54321, the value CallbackDispatcher's type 1
                    // consumer turns into the up-to-date toast.
                    if (dbServerResponse.getResponseCode().contentEquals("0")) {
                        return Single.just(54321L);
                    }
                    // The file name comes from the last path segment of the new database path. It
                    // is set before the code is checked for "3", and CallbackDispatcher reads it
                    // when building the download-complete receiver.
                    mainActivity.downloadFileName = Uri.parse(dbServerResponse.getNewdbpath()).getLastPathSegment();
                    if (dbServerResponse.getResponseCode().contentEquals("3")) {
                        // Code "3" runs the download task on the io scheduler and delivers its
                        // result on the main thread; other codes and a null response return null.
                        return Single.fromCallable(new DbDownloadTask(mainActivity, dbServerResponse)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    }
                    dbServerResponse.getResponseCode();
                }
                return null;
            default:
                TrainLiveStation trainLiveStation = (TrainLiveStation) this.target;
                List<Train> trains = (List<Train>) obj;
                // Locks on the screen object, so setting allTrains does not interleave with other
                // code holding the same lock. An empty list clears allTrains to null and returns
                // an empty Maybe, so nothing is emitted downstream.
                synchronized (trainLiveStation) {
                    if (!trains.isEmpty()) {
                        trainLiveStation.allTrains = trains;
                        result = trains;
                    } else {
                        trainLiveStation.allTrains = null;
                        return Maybe.empty();
                    }
                }
                return Maybe.just(result);
        }

    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Same merge as in CallbackDispatcher: each station from the second list is added to the
        // first unless its code, compared ignoring case, is already present, and the first list is
        // returned.
        TrainRepository trainRepository = (TrainRepository) this.target;
        List<Station> stations = (List) obj;
        List<Station> moreStations = (List) obj2;
        Objects.requireNonNull(trainRepository);
        for (final Station station : moreStations) {
            trainRepository.addIfAbsent(stations, station);
        }
        return stations;
    }
}
