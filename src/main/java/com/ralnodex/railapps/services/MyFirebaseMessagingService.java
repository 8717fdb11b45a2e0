/*
 * Receives Firebase Cloud Messaging callbacks and moves their work off the callback thread. Each
 * incoming message runs a MessageTask and each new registration token runs a TokenTask, both
 * wrapped in an RxJava Single. Results are discarded, errors are only printed, and each observer
 * is kept in a shared CompositeDisposable created on first use. sendNotification builds a
 * notification that reopens MainActivity with the job id, title and body as extras.
 */
package com.ralnodex.railapps.services;

import io.reactivex.Single;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ralnodex.railapps.network.dbapi.DbApiService;
import com.ralnodex.railapps.view.MainActivity;
import com.rail.time.R;

import androidx.core.app.NotificationCompat;

import tasks.MessageTask;
import tasks.TokenTask;

import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.observers.ConsumerSingleObserver;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public CompositeDisposable disposables;
    public DbApiService dbApiService;
    public static final int NOTIFICATION_ID = 0;

    public MyFirebaseMessagingService() {
    }

    public static class NotificationData {
    }

    // Handles an incoming message in the background
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(disposables == null)
            disposables = new CompositeDisposable();

        // The success result is ignored; only a failure produces output, as a printed stack trace.
        ConsumerSingleObserver<Object> observer = new ConsumerSingleObserver<>(result -> {
        }, throwable -> {
            throwable.printStackTrace();
        });
        Single.fromCallable(new MessageTask(this, remoteMessage, 0))
                .subscribeOn(Schedulers.single()).observeOn(Schedulers.single())
                .subscribe(observer);
        disposables.add(observer);
    }

    // Handles a new token in the background
    @Override
    public void onNewToken(String token) {
        if (disposables == null)
            disposables = new CompositeDisposable();
        ConsumerSingleObserver<Object> observer = new ConsumerSingleObserver<>(result -> {
        }, throwable -> {
            throwable.printStackTrace();
        });
        Single.fromCallable(new TokenTask(this, token))
                .subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
                .subscribe(observer);
        disposables.add(observer);
    }

    public final void sendNotification(String title, String message, String channel, int jobId, NotificationData data) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher, 0);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        // Cancels the notification after 10 × 60 × 60 × 1000 = 36,000,000 ms, which is ten hours.
        notificationBuilder.setTimeoutAfter(10 * 60 * 60 * 1000);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("JOBID", jobId);
        intent.putExtra("title", title);
        intent.putExtra("body", message);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so the activity receives the most recent job id, title and body.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each call replace the notification already shown instead of adding
        // another.
        notificationManager.notify(NOTIFICATION_ID /* ID of notification */,
                                   notificationBuilder.build());
    }
}
