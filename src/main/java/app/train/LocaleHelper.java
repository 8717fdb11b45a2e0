package app.train;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/** The app language chosen in the language dialog ("en", "hi", "kn", "ta", "bn", "mr", "ml", "te"). */
public final class LocaleHelper {
    public static final String KEY = "language";

    private LocaleHelper() {
    }

    /** Saves the language and makes it the default locale; screens pick it up when they are recreated. */
    public static void setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, language).apply();
        Locale.setDefault(new Locale(language));
    }

    /** The saved language, or null when none was chosen. */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
    }
}
