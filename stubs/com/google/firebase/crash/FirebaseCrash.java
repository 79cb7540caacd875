// Stand-in for com.google.firebase.crash.FirebaseCrash of Google's Firebase Crash Reporting SDK,
// which the registries here do not serve. report() only logs the throwable.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
