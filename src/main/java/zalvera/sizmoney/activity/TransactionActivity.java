/*
 * Hosts the transfer screen: it places a TransferBaseFragment in the layout's container, makes
 * both the back frame and the menu icon close the screen, and reports the visit through three
 * analytics calls. The layout comes from getLayoutById. The app-list, menace and scan-result
 * callbacks it implements take no action here.
 */
package zalvera.sizmoney.activity;

import zalvera.sizmoney.BaseActivity;
import zalvera.sizmoney.bean.request.Deviceapp;
import zalvera.sizmoney.fragment.HomeFragment;
import zalvera.sizmoney.fragment.TransferBaseFragment;
import zalvera.sizmoney.interfaces.ListAppCallback;
import zalvera.sizmoney.utility.research.interfaceresearch.IProblem;
import zalvera.sizmoney.utility.research.service.MonitorShieldService;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvetra.mobo.track.TalveTra;
import com.talvetra.mobo.track.TalveTraEvent;
import com.zalvera.sizmoney.R;
import com.facebook.appevents.AppEventsLogger;

import java.util.List;
import java.util.Set;

public class TransactionActivity extends BaseActivity implements MonitorShieldService.IClientInterface, ListAppCallback,View.OnClickListener {
    TextView menu_icon;
    private FrameLayout flBack;
    @Override
    protected void initUi() {
        // Binds the views and places the fragment before any analytics call is made.
        init();
        AppEventsLogger.newLogger(this).logEvent("Transaction");

        //Adosiz analytics call
        TalveTraEvent analyticsEvent = new TalveTraEvent.Builder("Transaction", "")
                .setEvent("Transaction ")
                .setUserId("1")
                .build();
        // Sends the built event through the TalveTra singleton; the screen-view call that follows
        // reports the same visit under a screen name.
        TalveTra.getInstance().track(analyticsEvent);
        MyAppliaction.getInstance().trackScreenView("Transaction Screen");

    }


    /**
     * replace removes whatever fragment is already in R.id.container. The tag is HomeFragment's
     * simple name, so a lookup by that tag returns this TransferBaseFragment.
     */
    private void init() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new TransferBaseFragment(), HomeFragment.class.getSimpleName()).commit();
        menu_icon = (TextView) findViewById(R.id.menu_icon);
        flBack = (FrameLayout) findViewById(R.id.flBack);
        flBack.setOnClickListener(this);

        menu_icon.setOnClickListener(this);
    }

    @Override
    protected int getLayoutById() {
        return R.layout.transferactivity;
    }

    @Override
    public void listApp(List<Deviceapp> data) {

    }

    @Override
    public void onMonitorFoundMenace(IProblem problem) {

    }

    @Override
    public void onAppList(List<Deviceapp> data) {

    }

    @Override
    public void onScanResult(List<PackageInfo> infectedApps, Set<IProblem> threats) {

    }

    @Override
    public void onClick(View v) {
        // The back frame and the menu icon do the same thing: finish() ends the activity and
        // returns to the screen below it. Any other view id falls through with no effect.
        switch (v.getId()) {
            case R.id.flBack:
                finish();
                break;
            case R.id.menu_icon:
                finish();
                break;
        }
    }
}
