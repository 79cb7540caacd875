/*
 * Static helpers answer device questions directly from the Android framework: network state,
 * ANDROID_ID, maker and model, and email shape. Static fields hold process-wide values that other
 * code sets and later reads, such as the location strings that HomeAndDrawerTest reads back
 * through getLatitude and getLongitude.
 */
package zalvera.sizmoney.utility;

import zalvera.sizmoney.bean.request.Deviceapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;

import java.util.List;

/**
 * Device details and the values gathered for the device info request. The static fields are
 * filled in by FindGid, FindIp and the location lookup, and stay null until then.
 */
public class Util {

    public static String GAdid;
    public static String publicIp;
    public static String address;
    public static String macAddress;

    /**
     * These are kept as strings, so whoever calls the setters decides the formatting; the test
     * expects a longitude of 77.5946 to read back as exactly "77.5946".
     */
    private static String city;
    private static String state;
    private static String country;
    private static String postalcode;
    private static String latitude;
    private static String longitude;
    private static List<Deviceapp> listInstallApp;

    public static boolean isConnectToInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline
        // here; the tests' online(false) makes the device offline by clearing the active network
        // in this way.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The ANDROID_ID of the device.
     */
    public static String getDeviceID(Context context) {
        // The value is read through the content resolver's secure settings, where the tests put
        // one before each run.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isEmailValid(String email) {
        // The whole string must match the platform's email pattern, because matches() is used
        // rather than find().
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Maker and model, e.g. "samsung SM-G960F".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        Util.city = city;
    }

    public static String getState() {
        return state;
    }

    public static void setState(String state) {
        Util.state = state;
    }

    public static String getCountry() {
        return country;
    }

    public static void setCountry(String country) {
        Util.country = country;
    }

    public static String getPostalcode() {
        return postalcode;
    }

    public static void setPostalcode(String postalcode) {
        Util.postalcode = postalcode;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        Util.latitude = latitude;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String longitude) {
        Util.longitude = longitude;
    }

    public static void setListInstallApp(List<Deviceapp> listInstallApp) {
        Util.listInstallApp = listInstallApp;
    }
}
