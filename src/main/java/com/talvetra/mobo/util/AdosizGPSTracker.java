package com.talvetra.mobo.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Last known location from the enabled providers.
 */
class AdosizGPSTracker {
    private static AdosizGPSTracker sInstance;

    private final LocationManager mLocationManager;
    private Location mLocation;

    private AdosizGPSTracker(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static synchronized AdosizGPSTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdosizGPSTracker(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Keeps the newest last known location among the enabled providers; null when there is none
     * or the location permission is not granted.
     */
    Location getLocation() {
        mLocation = null;
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (mLocation == null || location.getTime() > mLocation.getTime())) {
                    mLocation = location;
                }
            }
        } catch (SecurityException e) {
            mLocation = null;
        }
        return mLocation;
    }

    boolean canGetLocation() {
        return mLocation != null;
    }
}
