/*
 * Keeps the last three train searches in default shared preferences, as Gson JSON under keys
 * item1, item2 and item3, with item1 newest. isInHistory looks for a saved entry with the same
 * train number. saveToHistory pushes a new entry to the front and moves the older ones down.
 */
package app.rail.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class SearchHistory {

    public static boolean isInHistory(RecentSearch item, Context context) {
        Gson gson = new Gson();
        Objects.requireNonNull(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String item1 = prefs.getString("item1", "");
        String item2 = prefs.getString("item2", "");
        String item3 = prefs.getString("item3", "");
        try {
            if (!Objects.equals(item1, "")) {
                RecentSearch saved = gson.fromJson(item1, RecentSearch.class);
                if (saved != null && saved.trainNo != null &&
                        item.trainNo.compareTo(saved.trainNo) == 0) {
                    return true;
                }
            }
            if (!Objects.equals(item2, "")) {
                RecentSearch saved = gson.fromJson(item2, RecentSearch.class);
                if (saved != null && saved.trainNo != null &&
                        item.trainNo.compareTo(saved.trainNo) == 0) {
                    return true;
                }
            }
            if (!Objects.equals(item3, "")) {
                RecentSearch saved = gson.fromJson(item3, RecentSearch.class);
                if (saved != null && saved.trainNo != null &&
                        item.trainNo.compareTo(saved.trainNo) == 0) {
                    return true;
                }
            }
        } catch (NumberFormatException | JsonParseException err) {
            return false;
        }
        return false;
    }

    public static void saveToHistory(RecentSearch item, Context context) {
        Gson gson = new Gson();
        Objects.requireNonNull(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        String item1 = prefs.getString("item1", "");
        String item2 = prefs.getString("item2", "");
        String item3 = prefs.getString("item3", "");

        Objects.requireNonNull(item1);
        // Fills item1 and moves the existing entries back one slot: with A in item1 and B in
        // item2, saving N gives N, A, B.
        if (item1.equals("")) {
            prefsEditor.putString("item1", gson.toJson(item));
        } else {
            Objects.requireNonNull(item2);
            if (item2.equals("")) {
                prefsEditor.putString("item1", gson.toJson(item));
                prefsEditor.putString("item2", item1);
            } else {
                Objects.requireNonNull(item3);
                if (item3.equals("")) {
                    prefsEditor.putString("item1", gson.toJson(item));
                    prefsEditor.putString("item2", item1);
                    prefsEditor.putString("item3", item2);
                } else {
                    // With all three slots full, the oldest entry in item3 is dropped, so A, B, C
                    // plus N becomes N, A, B. The removals are applied first, and the final apply
                    // writes the puts that follow on the same editor.
                    prefsEditor.remove("item1");
                    prefsEditor.remove("item2");
                    prefsEditor.remove("item3");
                    prefsEditor.apply();
                    prefsEditor.putString("item1", gson.toJson(item));
                    prefsEditor.putString("item2", item1);
                    prefsEditor.putString("item3", item2);
                }
            }
        }
        prefsEditor.apply();
    }
}
