package zalvera.sizmoney.activity;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.talvetra.mobo.track.TalveTra;
import com.zalvera.sizmoney.R;

/**
 * Starts the SDKs that the screens call and keeps the Google Analytics tracker for screen views.
 */
public class MyAppliaction extends Application {
    private static MyAppliaction mInstance;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // AppEventsLogger.newLogger needs the Facebook SDK initialised.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), null, getApplicationContext());
        // TalveTraEvent.Builder reads TalveTra's preferences, so the tracker gets its context
        // before any screen builds an event.
        TalveTra.setContext(getApplicationContext());
    }

    public static synchronized MyAppliaction getInstance() {
        return mInstance;
    }

    private synchronized Tracker getGoogleAnalyticsTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }

    // Google Tracking
    public void trackScreenView(String screenName) {
        Tracker tracker = getGoogleAnalyticsTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
