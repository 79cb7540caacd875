package zalvera.sizmoney.utility;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Asks Google Play services for the advertising id and keeps it in Util.GAdid and in the
 * "GOOGLE_ADVER_ID" preference. Must run off the main thread. Without Play services both stay
 * unset.
 */
public class FindGid implements Runnable {

    private Context mContext;

    public FindGid(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
            String id = adInfo.getId();
            if (id != null && !id.isEmpty()) {
                Util.GAdid = id;
                PrefUtils.saveToPrefs(mContext, "GOOGLE_ADVER_ID", id);
            }
        } catch (Exception e) {
            Lg.w("FindGid", "No advertising id: " + e);
        }
    }
}
