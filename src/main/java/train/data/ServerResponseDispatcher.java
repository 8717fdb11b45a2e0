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

import app.train.ResultAdapter;

import com.ralnodex.railapps.network.dbapi.model.DbServerResponse;
import com.ralnodex.railapps.services.MyFirebaseMessagingService;
import com.ralnodex.railapps.view.MainActivity;
import com.ralnodex.railapps.view.TrainLiveStation;
import com.ralnodex.railapps.view.TrainLiveStatus;

import functions.Combiner;
import functions.Mapper;
import functions.Sink;

import java.util.List;
import java.util.Objects;

import model.Station;

import notification.NotificationBuilder;

import operators.CallableTask;

import reactive.SingleSource;

import schedulers.BackgroundSchedulers;

import streams.EmptyStream;
import streams.IterableStream;

import uithread.MainThreadSchedulers;

public final class ServerResponseDispatcher implements Combiner, Sink, Mapper, Preference.OnPreferenceClickListener {
    public final int type;
    public final Object target;

    public ServerResponseDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void c(Object obj) {
        switch (this.type) {
            case 1:
                MyFirebaseMessagingService myFirebaseMessagingService = (MyFirebaseMessagingService) this.target;
                DbServerResponse dbServerResponse = (DbServerResponse) obj;
                int i = MyFirebaseMessagingService.NOTIFICATION_ID;
                Objects.requireNonNull(myFirebaseMessagingService);
                if (dbServerResponse != null) {
                    if (dbServerResponse.getResponseCode().contentEquals("3")) {
                        final String title = myFirebaseMessagingService.getString(com.rail.time.R.string.new_db_available1);
                        final String str = "New Database dated " + dbServerResponse.getNewdbdate() + myFirebaseMessagingService.getString(com.rail.time.R.string.new_db_available2);
                        String postfixpath = dbServerResponse.getNewdbpath();
                        int notificationId = 0;
                        NotificationBuilder notificationBuilder = new NotificationBuilder(myFirebaseMessagingService, "DBAVAILABLE");
                        notificationBuilder.notification.icon = com.rail.time.R.drawable.ic_launcher;
                        notificationBuilder.setTitle(title);
                        notificationBuilder.setText(str);
                        notificationBuilder.timeoutMillis = DateUtils.HOUR_IN_MILLIS * 10;
                        final Intent contentIntent = new Intent(myFirebaseMessagingService, MainActivity.class);
                        contentIntent.putExtra("JOBID", 11);
                        contentIntent.putExtra("dbpath", postfixpath);
                        contentIntent.putExtra("title", title);
                        contentIntent.putExtra("body", str);


                        notificationBuilder.contentIntent = PendingIntent.getActivity(myFirebaseMessagingService, notificationId, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        final NotificationManager notificationManager = (NotificationManager) myFirebaseMessagingService.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    } else {
                        dbServerResponse.getResponseCode();
                    }

                }
                
                return;
            case 5:
                TrainLiveStatus.applyStops((TrainLiveStatus) this.target, (List) obj);
                return;
            default:
                ResultAdapter.Loader loader = (ResultAdapter.Loader) this.target;
                List list = (List) obj;
                loader.this$0.items = list;
                return;
        }

    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        int i = SettingsFragment.DEFAULT_REQUEST;
        Objects.requireNonNull(settingsFragment);
        new LanguageDialogFragment().D0(settingsFragment.s(), "Language");

        return true;
    }

    @Override
    public Object a(Object obj) {
        List<Station> list;
        switch (this.type) {
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                DbServerResponse dbServerResponse = (DbServerResponse) obj;
                int i = MainActivity.ZERO_CODE;
                Objects.requireNonNull(mainActivity);
                if (dbServerResponse != null) {
                    if (dbServerResponse.getResponseCode().contentEquals("0")) {
                        return SingleSource.of(54321L);
                    }
                    mainActivity.pendingValue = Uri.parse(dbServerResponse.getNewdbpath()).getLastPathSegment();
                    if (dbServerResponse.getResponseCode().contentEquals("3")) {
                        final String newdbpath = dbServerResponse.getNewdbpath();
                        return new CallableTask<>(new DbDownloadTask(mainActivity, dbServerResponse)).runOn(BackgroundSchedulers.BACKGROUND).deliverOn(MainThreadSchedulers.main());
                    }
                    dbServerResponse.getResponseCode();
                }
                return null;
            default:
                TrainLiveStation trainLiveStation = (TrainLiveStation) this.target;
                List<Station> list2 = (List<Station>) obj;
                int i2 = TrainLiveStation.DEFAULT_PASSING_BY_TYPE;
                synchronized (trainLiveStation) {
                    if (!list2.isEmpty()) {
                        trainLiveStation.allStations = list2;
                        list = list2;
                    } else {
                        trainLiveStation.allStations = null;
                        EmptyStream empty = EmptyStream.INSTANCE;
                        return empty;
                    }
                }
                return new IterableStream<>(list);
        }

    }

    @Override
    public Object d(Object obj, Object obj2) {
        TrainRepository trainRepository = (TrainRepository) this.target;
        List<Station> list = (List) obj;
        List<Station> list2 = (List) obj2;
        Objects.requireNonNull(trainRepository);
        for (final Station station : list2) {
            trainRepository.addIfAbsent(list, station);
        }
        return list;
    }
}
