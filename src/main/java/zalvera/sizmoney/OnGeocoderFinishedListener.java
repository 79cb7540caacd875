package zalvera.sizmoney;

import zalvera.sizmoney.utility.GetReverseGeocode;

/**
 * Callback interface for GetReverseGeocode
 */
interface OnGeocoderFinishedListener {
    /**
     * Receives the GetReverseGeocode instance once its lookup has finished.
     */
    void onFinished(GetReverseGeocode geocode);
}
