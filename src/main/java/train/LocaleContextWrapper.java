/*
 * Builds the context an activity attaches to, so its resources resolve in the language saved by
 * LocaleHelper; with no saved language, the base context is returned unchanged.
 */
package train;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import app.train.LocaleHelper;

/** Every activity's attachBaseContext: a context whose configuration carries the saved app language. */
public final class LocaleContextWrapper {
    private LocaleContextWrapper() {
    }

    public static Context wrap(Context base) {
        String language = LocaleHelper.getLanguage(base);
        if (language == null) {
            return base;
        }
        Locale locale = new Locale(language);
        // This also changes the process-wide default locale, which affects formatting everywhere
        // in the app, not only in this context.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
