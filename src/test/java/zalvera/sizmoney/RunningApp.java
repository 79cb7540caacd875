package zalvera.sizmoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvera.sizmoney.R;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;

import stubserver.StubServer;
import zalvera.sizmoney.activity.MainActivity;
import zalvera.sizmoney.api.AppRetrofitRate;
import zalvera.sizmoney.fragment.AppFragment;
import zalvera.sizmoney.utility.GPSTracker;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.research.service.MonitorShieldService;

/**
 * Runs the app as the program joins it: MyAppliaction from the manifest, activities under
 * Robolectric, and the stand-in server of stubs/ on the port that base_url names. Each test gets an
 * account of its own on that server (its own "device_token").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    private static StubServer server;
    private static int accounts;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    protected Context app;
    private NetworkInfo network;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = StubServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
        }
        // A device has an ANDROID_ID; the tracking library sends it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        PrefUtils.saveToPrefs(app, "device_token", "account" + (++accounts));
        EventBus.getDefault().removeAllStickyEvents();
        // Picasso keeps one instance per process, and its stats thread dies on image work left
        // over from an earlier test's application; GPSTracker keeps the first application's
        // LocationManager. Each test's application gets its own, as an app process would.
        try {
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
            Field gps = GPSTracker.class.getDeclaredField("sInstance");
            gps.setAccessible(true);
            gps.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void closeActivities() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Takes the device off the network, or puts it back on the network it had. */
    protected void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** Launches the launcher activity and waits until the APP tab lists the server's offers. */
    protected MainActivity startMain() {
        final MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> offerList(main).getChildCount() > 0);
        return main;
    }

    protected static RecyclerView offerList(MainActivity main) {
        return fragment(main, AppFragment.class).getView().findViewById(R.id.mRecycler);
    }

    /** Launches the activity that {@code from} has just started, checking that it is {@code cls}. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return launch(cls, next);
    }

    /**
     * Brings {@code activity} to the front again, as when the screen it opened has closed, and lets
     * the requests that resuming sends finish.
     */
    protected void back(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                // restart() starts the activity as well
                c.pause().stop().restart().resume();
                settle();
                return;
            }
        }
        throw new AssertionError(activity + " was not launched");
    }

    /** Stops the stand-in server so that requests fail; the next test's @Before starts it again. */
    protected static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Installs {@code pkg} with a launcher entry, as the system does, and sends its package-added
     * broadcast.
     */
    protected void install(String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
        idle();
    }

    /**
     * Opens MainActivity with the monitor service running, installs the packages and brings the
     * screen back to the front until its wallet header shows {@code balance}: an install refetches
     * the offers while the device info that earns the credit may still be on its way.
     */
    protected MainActivity earn(String balance, String... packages) {
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Robolectric.buildService(MonitorShieldService.class).create().startCommand(0, 0);
        for (String pkg : packages) {
            install(pkg);
        }
        try {
            for (int round = 0; round < 25; round++) {
                for (int i = 0; i < 20; i++) {
                    settle();
                    if (balance.equals(text(main, R.id.tvWallet))) {
                        return main;
                    }
                    Thread.sleep(20);
                }
                back(main);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("wallet shows " + text(main, R.id.tvWallet) + ", not " + balance);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the app's server requests in flight have all been answered, so
     * that an older answer can't land after a newer one (say an offers refresh's balance after a
     * recharge's).
     */
    private static void settle() {
        try {
            Object handler = Proxy.getInvocationHandler(AppRetrofitRate.getInstance().getApiServices());
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Each answer's callback is posted before its call counts as done.
        idle();
    }

    /** Runs the main looper until the condition holds, while the server answers on its thread. */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in time");
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            T found = find(f, cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T find(Fragment f, Class<T> cls) {
        if (f.getClass() == cls) {
            return cls.cast(f);
        }
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            T found = find(child, cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the views with {@code id} under {@code root}, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
