/*
 * These tests drive the home screen, an offer's detail and the drawer through RunningApp's helpers
 * against the stub server, with each test using a fresh account. Most tests start MainActivity,
 * wait for the APP tab's offers, then click views and check texts, preferences, started intents,
 * dialogs and toasts. Going offline and stopping the server are used to reach the retry states.
 */
package zalvera.sizmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import zalvera.sizmoney.activity.AppDetail;
import zalvera.sizmoney.activity.MainActivity;
import zalvera.sizmoney.activity.TransactionActivity;
import zalvera.sizmoney.fragment.AppFragment;
import zalvera.sizmoney.fragment.EarnRefer;
import zalvera.sizmoney.fragment.FeedbackFragment;
import zalvera.sizmoney.fragment.PrivacyFragment;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.Util;

/** The home screen, its offers, an offer's detail and the drawer menu. */
public class HomeAndDrawerTest extends RunningApp {
    /**
     * These are the server's offers in the order the APP tab lists them; openOffer shows that the
     * first is id 101 and the second is 102.
     */
    private static final List<String> OFFERS = Arrays.asList(
            "Quick Notes", "Pixel Puzzle", "Daily Budget", "Fit Steps", "Word Quest");

    /**
     * This searches only the rows the ListView currently holds as children, and a missing label
     * fails the test instead of returning null.
     */
    private static View drawerItem(MainActivity main, String name) {
        ListView list = main.findViewById(R.id.nav_drawer_expandable_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.side_menu_text);
            if (label != null && label.getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no drawer item " + name);
    }

    /**
     * The id is looked up inside AppFragment's view, the home tab that holds the offers list, its
     * error text and its retry button.
     */
    private static View appFragmentView(MainActivity main, int id) {
        return fragment(main, AppFragment.class).getView().findViewById(id);
    }

    @Test
    public void startShowsHomeTabsDrawerAndServerBalance() {
        // Saving 75 first shows that the header displays the balance the server returns, not the
        // value already stored.
        PrefUtils.saveToPrefs(app, "wallet_bal", "75");
        MainActivity main = startMain();

        assertEquals("Home", text(main, R.id.actionbar_titleview));
        // Tab labels are compared together with their padding spaces, so any change to the label
        // strings breaks this check.
        assertEquals(Arrays.asList("    APP   ", " PROGRESS ", " COMPLETED ", " RECHARGE "),
                texts(main.findViewById(R.id.sliding_tabs), R.id.home_tab_text));
        assertEquals(Arrays.asList("HOME", "MY PROFILE", "MY TRANSACTION", "CONTACT US", "FEEDBACK",
                        "PRIVACY POLICY", "LOGOUT"),
                texts(main.findViewById(R.id.nav_drawer_expandable_lv), R.id.side_menu_text));
        // A new account's balance is 0; the stored 75 is replaced by it.
        assertEquals("0", text(main, R.id.tvWallet));
        assertEquals("0", PrefUtils.getFromPrefs(app, "wallet_bal", ""));
    }

    @Test
    public void startReadsTheDeviceLocationOrOffersLocationSettings() {
        // The last known GPS fix is set before start, so the location lookup that start triggers
        // finds it.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        startMain();
        // The device info reads its location from Util.
        waitFor(() -> "77.5946".equals(Util.getLongitude()));
        // The coordinates are compared as the strings Util stores; with location enabled, no
        // settings dialog opens.
        assertEquals("12.9716", Util.getLatitude());
        assertNull(ShadowDialog.getLatestDialog());

        // With location switched off, a second launch opens a dialog whose message is the
        // gs_settings_alert string.
        shadowOf(lm).setLocationEnabled(false);
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.gs_settings_alert), message.getText().toString());
    }

    @Test
    public void appTabListsOffersAndOpensTheTappedOne() {
        MainActivity main = startMain();
        RecyclerView list = offerList(main);

        assertEquals(OFFERS, texts(list, R.id.tvAppName));
        // Each price is the sum of the events' whole payouts: Word Quest's 5.50 + 2 shows 7.
        assertEquals(Arrays.asList("Rs. 15", "Rs. 20", "Rs. 50", "Rs. 6", "Rs. 7"), texts(list, R.id.tvPrice));
        // The second row's tvFree text comes from the offer's data: Games Puzzle for Pixel Puzzle.
        assertEquals("Games Puzzle", texts(list, R.id.tvFree).get(1));

        // Clicking the second row, Pixel Puzzle, starts AppDetail with its offer id 102 as the
        // offer_id extra.
        list.getChildAt(1).findViewById(R.id.rLayout).performClick();
        AppDetail detail = follow(main, AppDetail.class);
        assertEquals("102", detail.getIntent().getStringExtra("offer_id"));
    }

    /**
     * This launches AppDetail directly with an offer_id and waits until the server's events fill
     * its list, so callers can read the detail straight away.
     */
    private AppDetail openOffer(String offerId) {
        final AppDetail detail = launch(AppDetail.class,
                new Intent(app, AppDetail.class).putExtra("offer_id", offerId));
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recylerView)).getChildCount() > 0);
        return detail;
    }

    @Test
    public void offerDetailShowsTheOfferAndInstallOpensItsLink() {
        // The user id and advertising id saved here reappear in the install link's referrer below.
        PrefUtils.saveToPrefs(app, "user_id", "42");
        PrefUtils.saveToPrefs(app, "GOOGLE_ADVER_ID", "38400000-8cf0-11bd-b23e-10b96e40000d");
        AppDetail detail = openOffer("101");

        assertEquals("Quick Notes", text(detail, R.id.tvName));
        assertEquals("Write notes and lists fast. Install the app, then open it once.",
                text(detail, R.id.tvDescription));
        assertEquals("* Open the app after installing it.", text(detail, R.id.tvNote));
        View events = detail.findViewById(R.id.recylerView);
        assertEquals(Arrays.asList("install", "open"), texts(events, R.id.tvinfo1));
        // The event payouts 10 + 5 add up to 15, which is the "Rs. 15" the home list shows for
        // Quick Notes.
        assertEquals(Arrays.asList("Rs. 10", "Rs. 5"), texts(events, R.id.tvPrice1));

        detail = openOffer("102");
        // Offer 102 has no note, so tvNote is hidden rather than left empty.
        assertEquals(View.GONE, detail.findViewById(R.id.tvNote).getVisibility());
        detail.findViewById(R.id.tvInstall).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The referrer is URL-encoded; decoding %3D to = and %26 to & gives
        // utm_source=offers&user=42&offer=102&gaid=38400000-8cf0-11bd-b23e-10b96e40000d.
        assertEquals("market://details?id=com.example.pixelpuzzle&referrer=utm_source%3Doffers"
                        + "%26user%3D42%26offer%3D102%26gaid%3D38400000-8cf0-11bd-b23e-10b96e40000d",
                open.getDataString());
    }

    @Test
    public void offerDetailWithoutRetentionPayoutHidesTheFooter() {
        // Fit Steps has no retension_payout
        AppDetail detail = openOffer("104");

        assertEquals(Arrays.asList("install"), texts(detail.findViewById(R.id.recylerView), R.id.tvinfo1));
        // With only the install event listed, the footer is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.llFooter).getVisibility());
    }

    @Test
    public void installWithoutAdvertisingIdShowsSomethingWrong() {
        // This test saves no GOOGLE_ADVER_ID, so the install click shows a toast instead of
        // opening a link.
        PrefUtils.saveToPrefs(app, "user_id", "42");
        AppDetail detail = openOffer("102");

        detail.findViewById(R.id.tvInstall).performClick();
        assertEquals("Some thing wrong", ShadowToast.getTextOfLatestToast());
        // A null here means no market intent was started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = startMain();

        // Each fragment entry is checked with the fragment search, which also looks into child
        // fragments, and the action bar title changes along with it.
        drawerItem(main, "MY PROFILE").performClick();
        idle();
        assertTrue(fragment(main, EarnRefer.class) != null);
        assertEquals("Earn & Refer", text(main, R.id.actionbar_titleview));

        drawerItem(main, "MY TRANSACTION").performClick();
        // MY TRANSACTION opens an activity rather than a fragment; follow checks that the started
        // intent names TransactionActivity.
        follow(main, TransactionActivity.class);

        drawerItem(main, "PRIVACY POLICY").performClick();
        idle();
        assertTrue(fragment(main, PrivacyFragment.class) != null);
        assertEquals("Privacy Policy", text(main, R.id.actionbar_titleview));

        drawerItem(main, "FEEDBACK").performClick();
        idle();
        assertTrue(fragment(main, FeedbackFragment.class) != null);
        assertEquals("Feedback", text(main, R.id.actionbar_titleview));

        // The feedback button wraps an ACTION_SEND mail intent in a chooser, so the address and
        // subject are read from the inner intent.
        main.findViewById(R.id.feedback).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("SIzMoney Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void leavingHomeStopsItsSliderTimer() throws InterruptedException {
        // Threads alive before start are recorded, so only the Timer- threads this start creates
        // are counted; java.util.Timer names its threads Timer-N by default.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MainActivity main = startMain();
        // The home screen's image slider turns its pages from a timer thread of its own.
        List<Thread> timers = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && !before.contains(t)) {
                timers.add(t);
            }
        }
        assertEquals(1, timers.size());

        drawerItem(main, "MY PROFILE").performClick();
        idle();
        // join waits at most two seconds, and a timer still alive after that fails the test.
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void offersArrivingAfterLeavingHomeStillSetTheBalance() {
        // Starting offline leaves the home tab showing its retry button, with no offers request in
        // flight.
        online(false);
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The profile row is found while the home screen is still showing, before the network
        // comes back.
        View profile = drawerItem(main, "MY PROFILE");
        online(true);

        // The user retries, then leaves the home screen before the offers arrive.
        appFragmentView(main, R.id.btn_retry).performClick();
        profile.performClick();
        // The fragment switch runs at once, so home is already gone when waitFor lets the looper
        // process the offers answer.
        main.getSupportFragmentManager().executePendingTransactions();
        // The balance preference still becomes "0", and the header shows it, even though
        // AppFragment has been replaced.
        waitFor(() -> "0".equals(PrefUtils.getFromPrefs(app, "wallet_bal", "")));
        assertEquals("0", text(main, R.id.tvWallet));
    }

    @Test
    public void logoutClearsPreferencesAndFinishes() {
        MainActivity main = startMain();
        // Checking the balance first proves that the empty preferences after logout cleared a
        // value that was actually there.
        assertEquals("0", PrefUtils.getFromPrefs(app, "wallet_bal", ""));

        drawerItem(main, "LOGOUT").performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsRetryThatLoadsOffersOnceOnline() {
        online(false);
        final MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));

        TextView error = (TextView) appFragmentView(main, R.id.tv_error);
        View retry = appFragmentView(main, R.id.btn_retry);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Being offline gives this message, while a failing server gives "Retry again !" instead.
        assertEquals("Check Internet Connection and Retry again", error.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());

        online(true);
        retry.performClick();
        waitFor(() -> offerList(main).getChildCount() > 0);
        assertEquals(OFFERS, texts(offerList(main), R.id.tvAppName));
        // Once the offers load, both the error text and the retry button are hidden.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void failedRequestShowsRetryAgain() {
        // With the server stopped, the offers request is sent and fails, which leads to "Retry
        // again !" rather than the offline message.
        stopServer();
        final MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        final TextView error = (TextView) appFragmentView(main, R.id.tv_error);

        // Polling is needed because the failure arrives only after the request has been tried on
        // another thread.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Retry again !", error.getText().toString());
        assertEquals(View.VISIBLE, appFragmentView(main, R.id.btn_retry).getVisibility());
    }
}
