/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService under the short names the app
 * overrides: d(message) = onMessageReceived, e(token) = onNewToken. It hands on what it is given: an
 * intent with action MESSAGING_EVENT becomes an IncomingMessage of the intent's extras, one with
 * action NEW_TOKEN passes its "token" extra.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import messaging.IncomingMessage;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void d(IncomingMessage message) {
    }

    public void e(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
            d(new IncomingMessage(intent.getExtras()));
        } else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            e(intent.getStringExtra("token"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
