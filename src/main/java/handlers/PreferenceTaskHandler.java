/*
 * Success listener for a topic-subscription task; it stores REGISTERED in shared preferences under
 * a key that kind selects.
 */
package handlers;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.OnSuccessListener;

/** Marks a topic subscription as done: kind 1 = RAILNEWS ("newsregistered"), 4 = DBAVAILABLE ("notification"). */
public final class PreferenceTaskHandler implements OnSuccessListener {
    public final SharedPreferences prefs;
    public final int kind;

    public PreferenceTaskHandler(SharedPreferences prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // Every kind other than 1 writes the notification key, not only 4; apply saves in the
        // background.
        prefs.edit().putString(kind == 1 ? "newsregistered" : "notification", "REGISTERED").apply();
    }
}
