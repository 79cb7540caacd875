/*
 * Static pass-throughs to android.util.Log at debug and warning level, with tag and message
 * unchanged.
 */
package zalvera.sizmoney.utility;

import android.util.Log;

/**
 * Logging helper.
 */
public class Lg {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
