package zalvera.sizmoney.utility.research.service;

import zalvera.sizmoney.bean.EventOccur;
import zalvera.sizmoney.bean.request.Deviceapp;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.research.interfaceresearch.IProblem;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Watches the apps on the device. On start it posts the installed user apps as a sticky
 * List<Deviceapp> on EventBus; on each package added or removed it posts a sticky EventOccur
 * ("install" or "uninstall") and the new list.
 */
public class MonitorShieldService extends Service {

    /**
     * Implemented by the screens that take the monitor's results.
     */
    public interface IClientInterface {

        void onAppList(List<Deviceapp> list);

        void onMonitorFoundMenace(IProblem problem);

        void onScanResult(List<PackageInfo> list, Set<IProblem> problems);
    }

    private BroadcastReceiver mPackageReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mPackageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventOccur event = new EventOccur();
                event.packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    // Read by AppDetail on resume, to close the offer once its app is installed.
                    PrefUtils.saveToPrefs(context, "installEvent", "TRUE");
                    event.type = "install";
                } else {
                    event.type = "uninstall";
                }
                EventBus.getDefault().postSticky(event);
                postAppList();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        postAppList();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mPackageReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void postAppList() {
        EventBus.getDefault().postSticky(getInstalledApps());
    }

    /**
     * The installed apps that have a launcher entry and are not system apps.
     */
    private List<Deviceapp> getInstalledApps() {
        PackageManager pm = getPackageManager();
        List<Deviceapp> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && pm.getLaunchIntentForPackage(info.packageName) != null) {
                apps.add(new Deviceapp(pm.getApplicationLabel(info).toString(), info.packageName));
            }
        }
        return apps;
    }
}
