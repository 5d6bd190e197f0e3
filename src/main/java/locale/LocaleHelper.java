package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The app's locale wrap: the stored language ("ro_RO", "ro", "en", "fr", "de") wraps a context. */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /** Returns a context whose resources load in the given language ("ll" or "ll_CC"). */
    public static Context setLocale(Context base, String language) {
        String[] parts = language.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
