package zalvera.sizmoney.utility;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stores Strings in the app's default SharedPreferences.
 */
public class PrefUtils {

    public static void saveToPrefs(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns defaultValue when nothing is stored under key.
     */
    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
