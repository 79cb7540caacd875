package zalvera.sizmoney.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Location from the last known fix of the enabled providers (GPS and network). Call getLocation
 * before reading the coordinates; they are 0 while no fix is known.
 */
public class GPSTracker {

    private static GPSTracker sInstance;

    private final LocationManager mLocationManager;
    private boolean canGetLocation;
    private Location mLocation;

    private GPSTracker(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GPSTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GPSTracker(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Takes the newest last known location of the enabled providers, or null when there is none.
     */
    public Location getLocation() {
        boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = gpsEnabled || networkEnabled;
        mLocation = null;
        try {
            if (networkEnabled) {
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (gpsEnabled) {
                Location gpsLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gpsLocation != null && (mLocation == null || gpsLocation.getTime() > mLocation.getTime())) {
                    mLocation = gpsLocation;
                }
            }
        } catch (SecurityException e) {
            // Location permission not granted: no fix.
            Lg.w("GPSTracker", e.toString());
        }
        return mLocation;
    }

    /**
     * Whether a location provider is enabled, as found by the last getLocation.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return mLocation != null ? mLocation.getLatitude() : 0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0;
    }
}
