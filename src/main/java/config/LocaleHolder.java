package config;

import java.util.Locale;

/** The app language as a 1-based index: 1 English (default), 2..8 hi, kn, ta, bn, mr, ml, te, 9 other. */
public final class LocaleHolder {
    private static final String LANGUAGES = "en hi kn ta bn mr ml te";

    private LocaleHolder() {
    }

    public static int languageIndex() {
        String language = Locale.getDefault().getLanguage();
        int at = language.length() == 2 ? LANGUAGES.indexOf(language) : -1;
        return at < 0 ? 9 : at / 3 + 1;
    }
}
