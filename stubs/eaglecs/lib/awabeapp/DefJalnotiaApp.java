package eaglecs.lib.awabeapp;

import android.content.Context;

import eaglecs.lib.controler.ReferenceControl;

import java.util.ArrayList;

/**
 * Stand-in for the maker's own library (not to be fetched).
 */
public class DefJalnotiaApp {

    public static final String KEY_SKIP_RATING_APP = "SKIP_RATING_APP";

    /**
     * The promoted apps, null until the list has been fetched.
     */
    public static ArrayList<AppEntry> appList;

    public static boolean isSkipRatingApp(Context context) {
        return ReferenceControl.getBooleanValue(context, KEY_SKIP_RATING_APP);
    }
}
