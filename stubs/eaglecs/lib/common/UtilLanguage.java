package eaglecs.lib.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Stand-in for the maker's own library (not to be fetched).
 */
public class UtilLanguage {

    /**
     * Applies the app's language, the default locale, to the context's resources.
     */
    public static void updateLanguage(Context context) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(Locale.getDefault());
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
