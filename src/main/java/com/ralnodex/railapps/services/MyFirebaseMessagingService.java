package com.ralnodex.railapps.services;

import rxsingle.CallableSingle;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ralnodex.railapps.network.dbapi.DbApiService;
import com.ralnodex.railapps.view.MainActivity;
import com.rail.time.R;

import notification.NotificationBuilder;

import tasks.MessageTask;
import tasks.TokenTask;

import messaging.IncomingMessage;

import schedulers.RxSchedulers;

import cache.ResultCache;

import observers.CallbackObserver;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public ResultCache disposables;
    public DbApiService dbApiService;
    public static final int NOTIFICATION_ID = 0;

    public MyFirebaseMessagingService() {
    }

    public static class NotificationData {
    }

    // Handles an incoming message in the background
    @Override
    public void d(IncomingMessage remoteMessage) {
        remoteMessage.data.getString("from");
        if(disposables == null)
            disposables = new ResultCache();

        CallbackObserver<Object> observer = new CallbackObserver<>(result -> {
        }, throwable -> {
        });
        new CallableSingle<>(new MessageTask(this, remoteMessage, 0))
                .subscribeOn(RxSchedulers.single).observeOn(RxSchedulers.single)
                .subscribe(observer);
        disposables.add(observer);
    }

    // Handles a new token in the background
    @Override
    public void e(String token) {
        if (disposables == null)
            disposables = new ResultCache();
        CallbackObserver<Object> observer = new CallbackObserver<>(result -> {
        }, throwable -> {
            throwable.printStackTrace();
        });
        new CallableSingle<>(new TokenTask(this, token))
                .subscribeOn(RxSchedulers.computation).observeOn(RxSchedulers.computation)
                .subscribe(observer);
        disposables.add(observer);
    }

    public final void sendNotification(String title, String message, String channel, int jobId, NotificationData data) {
        NotificationBuilder notificationBuilder = new NotificationBuilder(this, channel);
        notificationBuilder.notification.icon = R.drawable.ic_launcher;
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.timeoutAfter = 10 * 60 * 60 * 1000;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("JOBID", jobId);
        intent.putExtra("title", title);
        intent.putExtra("body", message);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.contentIntent = pi;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID /* ID of notification */,
                                   notificationBuilder.build());
    }
}
