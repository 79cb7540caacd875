package com.talvetra.mobo.track;

import android.util.Log;

/**
 * Logs under one tag.
 */
class TalveTraLog {
    private static final String TAG = "TalveTra";

    static void d(String message) {
        Log.d(TAG, message);
    }

    /**
     * An important message is logged at info level, so it shows without debug logging.
     */
    static void d(String message, boolean important) {
        if (important) {
            Log.i(TAG, message);
        } else {
            Log.d(TAG, message);
        }
    }

    static void e(String message) {
        Log.e(TAG, message);
    }

    static void w(String message) {
        Log.w(TAG, message);
    }
}
