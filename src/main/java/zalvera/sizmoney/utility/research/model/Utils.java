package zalvera.sizmoney.utility.research.model;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Helpers for the monitor service.
 */
public class Utils {

    /**
     * Whether the given service is among the running services that ActivityManager lists.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
