/*
 * Holds shared constants and small helpers for runtime permissions and location lookup. Numeric
 * request codes go to permission requests and come back in the result callback, so callers tell
 * replies apart by comparing against them. checkPermissionWithRationale decides whether a
 * permission is already usable and, if not, hands a one-item list to requestPermissions.
 * requestPermissions sends the request through the fragment when one is given, otherwise through
 * the activity. A false result means the caller must wait for the asynchronous permission result.
 */
package com.talvetra.mobo.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class AdosizAppUtils {
    public static final int CAMERA_PERMISSIONS_REQUEST_CODE = 123;
    public static final int GPS_PERMISSION_REQUEST_CODE = 456;
    public static final String PREF_ADOSIS = "com.mobileapptracking";
    public static final int REQUEST_STORAGE_READ_WRITE = 2;
    public static final String SLASH = "/";
    public static final String COUNTRY = "COUNTRY";
    public static final String LATITUDE = "LAT";
    public static final String LONGITUDE = "LONG";
    public static final String CITY = "CITY";
    public static final String G_ID = "GID";
    public static boolean EVENT_INSTALL = false;
    public static final String KEY_SAVE_EVENT="SENT_EVENT";
    public static final int SDK_VERSION = 23;
    public static final String ACCESS_COARSE_LOCATION ="android.permission.ACCESS_COARSE_LOCATION";
  public  static final String ACCESS_FINE_LOCATION ="android.permission.ACCESS_FINE_LOCATION";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ORDER_VALUE = "order_value";
    public static final String KEY_ADD_CART = "add_cart";
    public static  final String INSTALL = "install";
    public static  final String LAUNCH = "launch";
    public static  final String OPEN = "open";
    public static  final String REGISTER = "register";
    public static  final String LOGIN = "login";
    public static  final String ADD_CART = "addcart";
    public static  final String BUY = "buy";
    public static final String QUERRY = "?";
    public static  final String HOME = "home";
    public static final String MC = "click_id";
    public static final String TGET = "tracking";
    public static final String ABC = "https://";
    public static final String NAME = "conv.analytics.example";
    public static final String BACK= "postback";
    public static final String ORGANIC= "organic";

    /**
     * True on API level M (23) and above, where permissions are granted at run time.
     */
    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    }

    /**
     * Same check as hasM; the result depends only on the SDK level, never on ctx.
     */
    public static boolean isMSupportDevice(Context ctx) {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Calls getLocation on the shared tracker instance, then returns that tracker whatever
     * canGetLocation reports, so callers must check availability themselves.
     */
    public static AdosizGPSTracker checkGPS(Context context, boolean isGpsNeed) {
        AdosizGPSTracker gps = AdosizGPSTracker.getInstance(context);
        gps.getLocation();
        if (gps.canGetLocation()) {
        } else {
        }
        return gps;

    }

    // Requests the permission only when no rationale needs to be shown; returns true if already granted.
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermissionWithRationale(Activity mActivity, Fragment fragment, String permission, int requestCode) {
        // Below M, permissions are granted at install time, so this returns true without asking.
        if (isMSupportDevice(mActivity)) {
            List<String> permissions = new ArrayList<String>();
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // When a rationale should be shown, no request is sent and control falls through
                // to return false.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    permissions.add(permission);
                    // Example: permission denied and no rationale needed gives a one-item list, a
                    // request is issued, and false comes back.
                    return requestPermissions(permissions, fragment, mActivity, requestCode);
                }
            } else {

                return true;
            }
        } else {
            return true;
        }
        // Reached only when the permission is denied and a rationale should be shown first.
        return false;

    }

    /**
     * With a fragment, the result is delivered to that fragment's callback rather than the
     * activity's.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean requestPermissions(List<String> permissions, Fragment fragment, Activity mActivity, int requestCode) {
        if (!permissions.isEmpty()) {
            if (fragment != null) {
                fragment.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
            } else {
                mActivity.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);

            }
            // False because the user's answer arrives later in onRequestPermissionsResult under
            // requestCode.
            return false;
        } else {
            return true;
        }
    }
}
