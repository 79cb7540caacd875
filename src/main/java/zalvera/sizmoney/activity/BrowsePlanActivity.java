/*
 * Requests plan data for the operator and location code stored in preferences, caches the response
 * as JSON under "plan_data", then attaches BrowseBaseFragment to the container. init runs after a
 * success, after a null body and after a network failure, so the fragment appears in each of those
 * cases; only the offline branch skips it and shows the error overlay instead. The shared
 * overlay's retry button hides the error and repeats the request, which calls init again and
 * replaces the fragment. The interface callbacks the class implements have empty bodies.
 */
package zalvera.sizmoney.activity;

import zalvera.sizmoney.BaseActivity;
import zalvera.sizmoney.api.RetrofitBaseForPlan;
import zalvera.sizmoney.bean.planrequest.BrowsePlan;
import zalvera.sizmoney.bean.request.Deviceapp;
import zalvera.sizmoney.bean.request.PostToken;
import zalvera.sizmoney.fragment.BrowseBaseFragment;
import zalvera.sizmoney.fragment.HomeFragment;
import zalvera.sizmoney.interfaces.ListAppCallback;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.Util;
import zalvera.sizmoney.utility.research.interfaceresearch.IProblem;
import zalvera.sizmoney.utility.research.service.MonitorShieldService;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetra.mobo.track.TalveTra;
import com.talvetra.mobo.track.TalveTraEvent;
import com.zalvera.sizmoney.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the monitor and app-list callback interfaces with empty methods, so nothing arrives
 * through them.
 */
public class BrowsePlanActivity extends BaseActivity implements MonitorShieldService.IClientInterface,ListAppCallback, View.OnClickListener {
    private FrameLayout flBack;
    private TextView tvTitle;
    private RelativeLayout rl_homeDialog;
    private TextView tv_error;
    private ProgressBar pDialog;
    private Button mRetry;
    TextView menu_icon;





    /**
     * Called by the retry button after hideError, showing the progress bar before the request goes
     * out again.
     */
    private void retry() {
        showPbar();
        getBrowsePlan();

    }


    @Override
    protected void initUi() {
        tvTitle = (TextView) findViewById(R.id.actionbar_titleview);
        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
                retry();

            }
        });
        // The extra key is read with its spelling "opertaorName"; without it the title keeps its
        // layout default.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("opertaorName")){
            String operatorName = intent.getStringExtra("opertaorName");
            if (operatorName != null){
                tvTitle.setText(operatorName);
            }
        }
        // The request starts right away, so the progress bar is visible while the screen first
        // opens.
        showPbar();
        getBrowsePlan();

        // The same screen view is reported to three separate analytics loggers.
        AppEventsLogger.newLogger(this).logEvent("Browse Plan");
        // Google Tracking
        MyAppliaction.getInstance().trackScreenView("Browse Plan");
        //Adosiz Tracking
        TalveTraEvent analyticsEvent = new TalveTraEvent.Builder<>("Browse Plan", "")
                .setEvent("Browse Plan")
                .setUserId("1")
                .build();
        //track the event
        TalveTra.getInstance().track(analyticsEvent);


    }

    private void getBrowsePlan() {
        if (Util.isConnectToInternet(BrowsePlanActivity.this)){
            String deviceToken = PrefUtils.getFromPrefs(BrowsePlanActivity.this, "device_token", "");
            PostToken postToken = new PostToken();
            postToken.api_token =deviceToken;
            postToken.deviceid= Util.getDeviceID(BrowsePlanActivity.this);

            // Both values come from preferences with an empty default, so a missing operator is
            // sent as an empty string.
            String operator = PrefUtils.getFromPrefs(BrowsePlanActivity.this, "operator", "");
            String operator_location = PrefUtils.getFromPrefs(BrowsePlanActivity.this, "operatorlocation", "");
            String location_code = null;
            // For a stored value like "North_12", split gives {"North", "12"} and "12" is used; an
            // empty value leaves the code null.
            if (operator_location!=null && !TextUtils.isEmpty(operator_location)){
                // stored as "<name>_<code>"
                String[] result = operator_location.split("_");
                location_code = result[1];
            }

            Call<BrowsePlan> beanCall = RetrofitBaseForPlan.getInstance().getApiServices().apiGetPlan(operator,location_code);

            beanCall.enqueue(new retrofit2.Callback<BrowsePlan>() {
                @Override
                public void onResponse(Call<BrowsePlan> call, Response<BrowsePlan> response) {
                    if (response != null) {
                        BrowsePlan responsebody = response.body();
                        hidePbar();
                        // A null body still calls init, so the fragment is shown and no error
                        // appears.
                        if (responsebody == null) {
                            init();
                        } else {
                            BrowsePlan responseBean = response.body();
                            if (responseBean != null) {
                                Gson g = new Gson();
                                String json = g.toJson(responseBean);
                                // Only a non-empty JSON string overwrites the cached "plan_data".
                                if (json!= null && !TextUtils.isEmpty(json)){
                                    PrefUtils.saveToPrefs(BrowsePlanActivity.this,"plan_data",json);
                                }
                                init();
                            }

                        }
                    }

                }

                @Override
                public void onFailure(Call<BrowsePlan> call, Throwable t) {
                    Log.e("error", t.toString());
                    // The fragment is attached and the error overlay is shown at the same time,
                    // letting the user retry over the fragment.
                    init();
                    hidePbar();
                    showError("Retry again !");
                }
            });
        }else {
            // Offline, init is not called, so no fragment is attached until a later retry gets a
            // response or a failure.
            hidePbar();
            showError("Check Internet Connection and Retry again");
        }
    }


    @Override
    public void listApp(List<Deviceapp> appsList) {

    }



    @Override
    public void onMonitorFoundMenace(IProblem mProblem) {

    }

    @Override
    public void onAppList(List<Deviceapp> listBean) {

    }

    @Override
    public void onScanResult(List<PackageInfo> aggressiveVirusPackageList, Set<IProblem> probList) {

    }

    /**
     * replace rather than add, so each call after a retry swaps out the earlier fragment instead
     * of stacking another; the click listeners are bound again on every call.
     */
    private void init() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new BrowseBaseFragment(), HomeFragment.class.getSimpleName())
                .commit();

        menu_icon = (TextView) findViewById(R.id.menu_icon);
        flBack = (FrameLayout) findViewById(R.id.flBack);
        flBack.setOnClickListener(this);
        menu_icon.setOnClickListener(this);
    }


    /**
     * Switches from either INVISIBLE or GONE, so the bar reappears after hidePbar has set it GONE.
     */
    public  void showPbar() {
        if (pDialog != null && pDialog.getVisibility() != View.VISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text is written only when the error view was hidden, so a second call while it is showing
     * keeps the first message.
     */
    public  void showError(String error) {
        if (tv_error.getVisibility() == View.GONE) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(error);
        }
        if (mRetry.getVisibility() == View.GONE) {
            mRetry.setVisibility(View.VISIBLE);
        }

    }

    public  void hidePbar() {
        if (pDialog != null && pDialog.getVisibility() == View.VISIBLE) {
            pDialog.setVisibility(View.GONE);
        }
    }

    public  void hideError() {
        if (tv_error.getVisibility() == View.VISIBLE) {
            tv_error.setVisibility(View.GONE);
        }
        if (mRetry.getVisibility() == View.VISIBLE) {
            mRetry.setVisibility(View.GONE);
        }
    }





    @Override
    protected int getLayoutById() {
        return R.layout.browse_plan_activity;
    }



    @Override
    public void onClick(View v) {
        // Both the back frame and the menu icon simply close this screen.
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
