package zalvera.sizmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.talvetra.mobo.track.TalveTraEvent;
import com.talvetra.mobo.track.TalveTraInstall;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import zalvera.sizmoney.activity.RechargeSuccess;

/**
 * The tracking library as the app joins it: screen events in the pending-events file, the Play
 * Store install referrer, and the check that keeps an install event from being posted twice.
 */
public class TrackingTest extends RunningApp {

    @Test
    public void screenEventIsQueuedWhileThePostbackIsOutOfReach() {
        launch(RechargeSuccess.class, new Intent(app, RechargeSuccess.class).putExtra("amount", "10"));
        waitFor(() -> queued("event_type").contains("Recharge success"));
    }

    @Test
    public void eventNamedWithASlashKeepsItsTypeAndToken() {
        new TalveTraInstall(new TalveTraEvent.Builder<>("/Bank", "token1").build()).run();
        assertTrue(queued("event_type").contains("/Bank"));
        assertTrue(queued("trans_id3").contains("token1"));
    }

    @Test
    public void eventIsQueuedOnADeviceWithoutAnAndroidId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        new TalveTraInstall(new TalveTraEvent.Builder<>("Bank", "").build()).run();
        assertTrue(queued("event_type").contains("Bank"));
    }

    @Test
    public void installReferrerIsSavedWithItsInstallType() throws Exception {
        assertEquals("organic", receive("utm_source=google-play&utm_medium=organic"));
        JSONObject saved = savedReferrer();
        assertEquals("utm_source=google-play&utm_medium=organic", saved.getString("referrer"));
        assertEquals("google-play", saved.getString("utm_source"));

        assertEquals("inorganic", receive("utm_source=google-play&utm_medium=cpc&utm_campaign=spring"));
        assertEquals("spring", savedReferrer().getString("utm_campaign"));
        // A stray percent sign leaves out only the parameter that holds it.
        assertEquals("organic", receive("utm_source=google-play&utm_medium=organic&utm_campaign=50%off"));
        assertEquals("inorganic", receive("utm_source=partner&utm_medium=organic"));

        // Each referrer posts an install event a few seconds later; the post fails here, so the
        // events are queued, carrying the last referrer as click id.
        waitFor(() -> queued("click_id").size() == 4);
        assertTrue(queued("click_id").contains("utm_source=partner&utm_medium=organic"));
    }

    @Test
    public void installEventAlreadySentIsNotPostedAgain() {
        SharedPreferences tracker = app.getSharedPreferences("com.mobileapptracking", Context.MODE_PRIVATE);
        tracker.edit().putString("SENT_EVENT", "[\"install\"]").commit();
        new TalveTraInstall(installEvent()).run();
        assertFalse(queued("event_type").contains("install"));

        tracker.edit().remove("SENT_EVENT").commit();
        new TalveTraInstall(installEvent()).run();
        assertTrue(queued("event_type").contains("install"));
    }

    private static TalveTraEvent installEvent() {
        return new TalveTraEvent.Builder<>("install", "").setEvent("install").build();
    }

    /** Sends the Play Store's INSTALL_REFERRER broadcast and returns the install type saved. */
    private String receive(String referrer) throws Exception {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        idle();
        return savedReferrer().getString("typeInstall");
    }

    private JSONObject savedReferrer() throws Exception {
        return new JSONObject(app.getSharedPreferences("com.mobileapptracking", Context.MODE_PRIVATE)
                .getString("adosis_install_referrer", "{}"));
    }

    /** The {@code key} of each complete line of the pending-events file. */
    private List<String> queued(String key) {
        List<String> values = new ArrayList<>();
        File file = new File(app.getFilesDir(), "talvetra_pending_events");
        try {
            if (file.exists()) {
                String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
                for (String line : text.substring(0, text.lastIndexOf('\n') + 1).split("\n")) {
                    if (!line.isEmpty()) {
                        values.add(new JSONObject(line).optString(key));
                    }
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return values;
    }
}
