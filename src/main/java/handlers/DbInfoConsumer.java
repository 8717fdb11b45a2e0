/*
 * Takes the db_information rows loaded for the home screen and copies the first row's date and
 * version into the default shared preferences, under the keys dbdate and dbVer; the activity only
 * supplies the context for those preferences.
 */
package handlers;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.ralnodex.railapps.view.MainActivity;

import java.util.List;

import io.reactivex.functions.Consumer;
import train.data.DbInfo;

/** Keeps the installed database's date and version in the preferences the settings screen shows. */
public final class DbInfoConsumer implements Consumer<List<DbInfo>> {
    public final MainActivity activity;

    public DbInfoConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<DbInfo> infos) {
        // An empty or missing list leaves the stored values as they were.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        DbInfo info = infos.get(0);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("dbdate", info.date);
        // The version is stored as text; a null version becomes the string "null", because
        // String.valueOf takes its Object overload for an Integer.
        editor.putString("dbVer", String.valueOf(info.version));
        editor.apply();
    }
}
