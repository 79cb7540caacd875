// Stand-in for com.google.android.gms.analytics.GoogleAnalytics of Google's Analytics SDK
// (play-services-analytics), which the registries here do not serve. Only the members the app
// calls: getInstance(Context) and newTracker(String).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
