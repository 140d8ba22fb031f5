package eaglecs.lib.controler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's own library (not to be fetched): the app's preferences.
 */
public class ReferenceControl {

    public static final String KEY_PRO_ACTIVE = "PRO_ACTIVE";
    public static final String KEY_RATED_APP = "RATED_APP";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ReferenceControl", Context.MODE_PRIVATE);
    }

    public static int getIntValue(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void setIntValue(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The purchase check. Nothing in the app sets it.
     */
    public static boolean isProActive(Context context) {
        return getBooleanValue(context, KEY_PRO_ACTIVE);
    }

    public static boolean isRatedApp(Context context) {
        return getBooleanValue(context, KEY_RATED_APP);
    }
}
