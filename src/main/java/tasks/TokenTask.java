package tasks;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.ralnodex.railapps.services.MyFirebaseMessagingService;

import java.util.concurrent.Callable;

/**
 * A new messaging token drops the topic subscriptions of the old one: mark all three topics
 * unregistered so NotificationSetupTask subscribes them again on the next start.
 */
public final class TokenTask implements Callable<Boolean> {
    public final MyFirebaseMessagingService service;
    public final String token;

    public TokenTask(MyFirebaseMessagingService service, String token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public Boolean call() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(service).edit();
        editor.putString("notification", "NOTREGISTERED");
        editor.putString("newsregistered", "NOTREGISTERED");
        editor.putString("hldyregistered", "NOTREGISTERED");
        editor.apply();
        return Boolean.TRUE;
    }
}
