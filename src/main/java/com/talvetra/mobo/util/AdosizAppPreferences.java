package com.talvetra.mobo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracker's own SharedPreferences, named AdosizAppUtils.PREF_ADOSIS.
 */
public class AdosizAppPreferences {
    private final SharedPreferences mPreferences;

    public AdosizAppPreferences(Context context) {
        mPreferences = context.getSharedPreferences(AdosizAppUtils.PREF_ADOSIS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
