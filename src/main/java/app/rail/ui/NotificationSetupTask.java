/*
 * Subscribes to messaging topics that shared preferences still mark as not registered, and on
 * Android O and later creates the matching notification channels. The DBAVAILABLE topic is always
 * checked; RAILNEWS and HOLIDAYSEASON are checked only when their settings are on. Each
 * subscription chains onto the messaging instance's topicsSubscriberTask and finishes
 * asynchronously, with a handler that receives the preferences and a mode number. The method
 * returns TRUE whatever the outcome of the subscriptions.
 */
package app.rail.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.PreferenceManager;

import app.task.TaskWrapper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ralnodex.railapps.view.MainActivity;
import com.rail.time.R;

import handlers.PreferenceTaskHandler;

import messaging.TopicSubscription;

import java.util.concurrent.Callable;

public final class NotificationSetupTask implements Callable {
        public final MainActivity activity;
        public NotificationSetupTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final Object call() {
            Activity host = activity;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(host.getApplicationContext());
            // Both settings default to true when never saved, so on a fresh install all three
            // topics are considered.
            boolean railNews = sp.getBoolean(host.getString(R.string.railnewsnotify), true);
            boolean holidayBooking = sp.getBoolean(host.getString(R.string.holidaybooking), true);
            String registered = sp.getString("notification", "NOTREGISTERED");
            // A missing key reads as "NOTREGISTERED"; any other stored value skips the
            // subscription.
            if (registered != null && registered.contentEquals("NOTREGISTERED")) {
                // The success handler PreferenceTaskHandler gets the preferences and mode 4; a
                // failed subscription has no listener here.
                FirebaseMessaging.getInstance()
                        .topicsSubscriberTask.onSuccessTask(new TopicSubscription("DBAVAILABLE"))
                        .addOnSuccessListener(new PreferenceTaskHandler(sp, 4));
            }
            if (railNews) {
                // registered is reused. Each topic has its own key: "notification", "newsregistered"
                // or "hldyregistered".
                registered = sp.getString("newsregistered", "NOTREGISTERED");

                if (registered != null && registered.contentEquals("NOTREGISTERED")) {
                    FirebaseMessaging.getInstance()
                            .topicsSubscriberTask.onSuccessTask(new TopicSubscription("RAILNEWS"))
                            .addOnSuccessListener(new PreferenceTaskHandler(sp, 1));
                }
            }
            if (holidayBooking) {
                registered = sp.getString("hldyregistered", "NOTREGISTERED");

                if (registered != null && registered.contentEquals("NOTREGISTERED")) {
                    FirebaseMessaging.getInstance()
                            .topicsSubscriberTask.onSuccessTask(new TopicSubscription("HOLIDAYSEASON"))
                            .addOnSuccessListener(new TaskWrapper(sp, 3));
                }
            }
            // Notification channels need API 26. Creating a channel whose id already exists does
            // not add a second channel, so running this on every call is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel ids match the topic names subscribed above.
                NotificationChannel channel1 = new NotificationChannel("DBAVAILABLE", "Notificatons when new db available.", NotificationManager.IMPORTANCE_LOW);
                NotificationChannel channel2 = new NotificationChannel("HOLIDAYSEASON", "Notificatons to advance book tickets for holiday seasons.", NotificationManager.IMPORTANCE_LOW);
                NotificationChannel channel3 = new NotificationChannel("RAILNEWS", "Notificatons - Railway important news.", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel1);
                notificationManager.createNotificationChannel(channel2);
                notificationManager.createNotificationChannel(channel3);
            }
            // Returned before the asynchronous subscriptions finish, so the value says nothing
            // about their outcome.
            return Boolean.TRUE;
        }
    }
