package com.talvetra.mobo.track;

import org.json.JSONObject;

import java.util.Map;

/**
 * Keeps the install referrer map (referrer, utm_* and typeInstall) in the tracker's preferences,
 * as one JSON object under TalveTraEvent.KEY_INSTALL_REFERRER.
 */
class TalveTraInstallRefIdentity {
    private static TalveTraInstallRefIdentity sInstance;

    static synchronized TalveTraInstallRefIdentity getInstance() {
        if (sInstance == null) {
            sInstance = new TalveTraInstallRefIdentity();
        }
        return sInstance;
    }

    void save(Map<String, String> installReferrer) {
        if (TalveTra.adosizAppPreferences == null) {
            TalveTraLog.e("No context set, install referrer not saved");
            return;
        }
        TalveTra.adosizAppPreferences.putString(TalveTraEvent.KEY_INSTALL_REFERRER, new JSONObject(installReferrer).toString());
    }

    String getInstallReferrer() {
        return get("referrer");
    }

    /**
     * "organic" or "inorganic"; null when no referrer was saved.
     */
    String getInstallReferrerType() {
        return get("typeInstall");
    }

    private String get(String key) {
        if (TalveTra.adosizAppPreferences == null) {
            return null;
        }
        String saved = TalveTra.adosizAppPreferences.getString(TalveTraEvent.KEY_INSTALL_REFERRER, null);
        if (saved == null) {
            return null;
        }
        try {
            return new JSONObject(saved).optString(key, null);
        } catch (org.json.JSONException e) {
            TalveTraLog.e("Could not read install referrer : " + e.getMessage());
            return null;
        }
    }
}
