/*
 * Lists the _3GPlan entries of a plan catalogue stored as a JSON string under the preference key
 * "plan_data". initUi binds the homeDialog views, turns the string into a BrowsePlan with Gson,
 * and sends its _3GPlan list through populateData into a ThreeGRechargeAdapter on a vertical
 * RecyclerView. A blank string or an empty list hides the progress bar and shows a fixed error
 * text in place of the list. showError and hideError touch tv_error and mRetry unchecked, so
 * initUi has to run before either is called.
 */
package zalvera.sizmoney.fragment.browseplan;

import zalvera.sizmoney.adapter.plan.ThreeGRechargeAdapter;
import zalvera.sizmoney.bean.planrequest.BrowsePlan;
import zalvera.sizmoney.bean.planrequest._3GPlan;
import zalvera.sizmoney.fragment.BaseFragment;
import zalvera.sizmoney.interfaces.HeaderTitleCallBack;
import zalvera.sizmoney.interfaces.OnLoadMoreListener;
import zalvera.sizmoney.interfaces.WalletCallBack;
import zalvera.sizmoney.utility.PrefUtils;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvera.sizmoney.R;
import com.google.gson.Gson;

import java.util.List;

public class ThreeGRecharge extends BaseFragment implements OnLoadMoreListener {
    private AlertDialog mAlertDialog;
    private WalletCallBack walletCallBack;
    private HeaderTitleCallBack mheaderTitleCallBack;

    private RecyclerView mRecyclerView;
    private ThreeGRechargeAdapter appsAdapter;
    private ProgressBar pDialog;
    private Button mRetry;
    private TextView tv_error;
    private RelativeLayout rl_homeDialog;
    @Override
    protected void initUi() {

        showPbar();
        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        tv_error =  (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
            }
        });

        String planData = PrefUtils.getFromPrefs(getActivity(), "plan_data", "");
        // Because TextUtils.isEmpty treats null and "" alike, either value bypasses Gson and shows
        // the error in the else branch.
        if (planData != null && !TextUtils.isEmpty(planData)) {
            Gson gson = new Gson();
            BrowsePlan browsePlan = gson.fromJson(planData,BrowsePlan.class);
            if (browsePlan != null) {
                // Of the whole catalogue, this fragment reads only _3GPlan; if that list is null
                // or has zero items the error branch runs.
                List<_3GPlan> topupPlan = browsePlan._3GPlan;
                if(topupPlan!=null && topupPlan.size() > 0) {
                    // Layout manager and fixed-size flag are applied only when items exist;
                    // setHasFixedSize(true) means item changes do not resize the RecyclerView
                    // itself.
                    mRecyclerView = (RecyclerView) findViewById(R.id.mRecycler);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mRecyclerView.setLayoutManager(mLayoutManager);
                    mRecyclerView.setHasFixedSize(true);
                    populateData(topupPlan);
                }else{
                    hidePbar();
                    showError("Sorry,plans not available!");
                }
            }

        }else{
            hidePbar();
            showError("Sorry,plans not available!");
        }
    }

    @Override
    protected int getLayoutById() {
        // Shared with the other three plan fragments, so the ids used in initUi have to be present
        // in topup_fragment.
        return R.layout.topup_fragment;
    }

    public void showPbar() {
        // Only an INVISIBLE bar is made visible; a bar already set GONE by hidePbar stays hidden.
        if (pDialog != null && pDialog.getVisibility() == View.INVISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }


    public void showError(String s) {
        // The message is set only while the view is GONE, so calling again while one is visible
        // leaves the first text in place.
        if (tv_error.getVisibility() == View.GONE) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(s);
        }
        if (mRetry.getVisibility() == View.GONE) {
        }
    }

    public void hidePbar() {
        if (pDialog != null && pDialog.getVisibility() == View.VISIBLE) {
            pDialog.setVisibility(View.GONE);
        }
    }

    /**
     * The retry button calls this; it hides the message and the button and does not reload any
     * plans.
     */
    public void hideError() {
        if (tv_error.getVisibility() == View.VISIBLE) {
            tv_error.setVisibility(View.GONE);
        }
        if (mRetry.getVisibility() == View.VISIBLE) {
            mRetry.setVisibility(View.GONE);
        }
    }

    private void populateData(List<_3GPlan> topupPlan) {

        if (topupPlan != null) {
            if(topupPlan != null && topupPlan.size() > 0) {
                // The adapter is built once, on the first call. Any later call only sends
                // notifyDataSetChanged and ignores the list passed in, so the adapter keeps its
                // original list. For example, a first call with 4 plans shows 4, and a second call
                // with 6 plans refreshes the adapter that still holds those 4.
                if (appsAdapter == null) {
                    hidePbar();
                    appsAdapter = new ThreeGRechargeAdapter(getActivity(),this, topupPlan,
                            "", "", mRecyclerView);
                    mRecyclerView.setAdapter(appsAdapter);
                } else {
                    appsAdapter.notifyDataSetChanged();
                }
            }
            else{
                showError("Sorry,plans not available!");
            }
        } else {
            showError("No any App to show !");
        }
    }

    @Override
    public void onLoadMore(String type) {

    }
}
