package app.rail.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class SearchHistory {

    public static boolean isInHistory(RecentSearch item, Context context) {
        Gson converter = new Gson();
        Objects.requireNonNull(context);
        SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
        String item1 = prefManager.getString("item1", "");
        String item2 = prefManager.getString("item2", "");
        String item3 = prefManager.getString("item3", "");
        try {
            if (!Objects.equals(item1, "")) {
                RecentSearch line = converter.fromJson(item1, RecentSearch.class);
                if (line != null && line.trainNo != null &&
                        item.trainNo.compareTo(line.trainNo) == 0) {
                    return true;
                }
            }
            if (!Objects.equals(item2, "")) {
                RecentSearch line = converter.fromJson(item2, RecentSearch.class);
                if (line != null && line.trainNo != null &&
                        item.trainNo.compareTo(line.trainNo) == 0) {
                    return true;
                }
            }
            if (!Objects.equals(item3, "")) {
                RecentSearch line = converter.fromJson(item3, RecentSearch.class);
                if (line != null && line.trainNo != null &&
                        item.trainNo.compareTo(line.trainNo) == 0) {
                    return true;
                }
            }
        } catch (NumberFormatException | JsonParseException err) {
            return false;
        }
        return false;
    }

    public static void saveToHistory(RecentSearch item, Context context) {
        Gson converter = new Gson();
        Objects.requireNonNull(context);
        SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefManager.edit();
        String item1 = prefManager.getString("item1", "");
        String item2 = prefManager.getString("item2", "");
        String item3 = prefManager.getString("item3", "");

        Objects.requireNonNull(item1);
        if (item1.equals("")) {
            prefsEditor.putString("item1", converter.toJson(item));
        } else {
            Objects.requireNonNull(item2);
            if (item2.equals("")) {
                prefsEditor.putString("item1", converter.toJson(item));
                prefsEditor.putString("item2", item1);
            } else {
                Objects.requireNonNull(item3);
                if (item3.equals("")) {
                    prefsEditor.putString("item1", converter.toJson(item));
                    prefsEditor.putString("item2", item1);
                    prefsEditor.putString("item3", item2);
                } else {
                    prefsEditor.remove("item1");
                    prefsEditor.remove("item2");
                    prefsEditor.remove("item3");
                    prefsEditor.apply();
                    prefsEditor.putString("item1", converter.toJson(item));
                    prefsEditor.putString("item2", item1);
                    prefsEditor.putString("item3", item2);
                }
            }
        }
        prefsEditor.apply();
    }
}
