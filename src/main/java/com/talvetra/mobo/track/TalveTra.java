package com.talvetra.mobo.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.talvetra.mobo.util.AdosizAppPreferences;

/**
 * Entry point of the tracker. Holds the context and the device values that events are built
 * from; setContext must run (the application does it at start) before an event is built.
 */
public class TalveTra {
    private static TalveTra sInstance;
    private static Context sContext;

    static AdosizAppPreferences adosizAppPreferences;
    static String sAdInfoId;
    static String pIpAddress;
    static String mAdoDomain;

    public static synchronized TalveTra getInstance() {
        if (sInstance == null) {
            sInstance = new TalveTra();
        }
        return sInstance;
    }

    /**
     * Sends the event, or queues it when offline, on a background thread.
     */
    public void track(TalveTraEvent event) {
        TalveTraInstall myRunnable = new TalveTraInstall(event);
        Thread tTrack = new Thread(myRunnable);
        tTrack.start();
    }

    public static void setContext(Context context) {
        sContext = context;
        adosizAppPreferences = new AdosizAppPreferences(context);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "true" when Wi-Fi is the active connection, "false" otherwise.
     */
    public static String getWifi() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return String.valueOf(info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
