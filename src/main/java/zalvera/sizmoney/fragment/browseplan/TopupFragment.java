/*
 * Lists the topupPlan entries of a plan catalogue saved as a JSON string under the preference key
 * "plan_data". initUi binds the views inside homeDialog, parses the string with Gson into a
 * BrowsePlan, and hands its topupPlan list through populateData to a TopUpAdapter on a vertical
 * RecyclerView. If the string is blank or the list empty, the progress bar is hidden and a fixed
 * error text appears instead. showError and hideError use tv_error and mRetry without null checks,
 * so they depend on initUi having run.
 */
package zalvera.sizmoney.fragment.browseplan;

import zalvera.sizmoney.adapter.TopUpAdapter;
import zalvera.sizmoney.bean.planrequest.BrowsePlan;
import zalvera.sizmoney.bean.planrequest.TopupPlan;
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

public class TopupFragment extends BaseFragment implements OnLoadMoreListener {
    private AlertDialog mAlertDialog;
    private WalletCallBack walletCallBack;
    private HeaderTitleCallBack mheaderTitleCallBack;

    private RecyclerView mRecyclerView;
    private TopUpAdapter appsAdapter;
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
        // TextUtils.isEmpty returns true for null as well as "", so both skip parsing and lead to
        // the error in the else branch.
        if (planData != null && !TextUtils.isEmpty(planData)) {
            Gson gson = new Gson();
            BrowsePlan browsePlan = gson.fromJson(planData,BrowsePlan.class);
            if (browsePlan != null) {
                // Only topupPlan is taken from the parsed catalogue; a null or zero-length list
                // goes to the error branch.
                List<TopupPlan> topupPlan = browsePlan.topupPlan;
                if(topupPlan!=null && topupPlan.size() > 0) {
                    // The RecyclerView is configured only when there is something to show;
                    // setHasFixedSize(true) tells it adapter changes never change its own
                    // dimensions.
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
        // The same layout is returned by all four plan fragments, so every id used in initUi must
        // be defined in topup_fragment.
        return R.layout.topup_fragment;
    }

    public void showPbar() {
        // Only a bar in the INVISIBLE state is shown; once hidePbar has made it GONE, this has no
        // effect.
        if (pDialog != null && pDialog.getVisibility() == View.INVISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }


    public void showError(String s) {
        // Sets the text only while the view is GONE, so a repeat call with a message already on
        // screen keeps the earlier message.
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
     * Invoked by the retry button; it hides the message and the button but does not fetch or parse
     * plans again.
     */
    public void hideError() {
        if (tv_error.getVisibility() == View.VISIBLE) {
            tv_error.setVisibility(View.GONE);
        }
        if (mRetry.getVisibility() == View.VISIBLE) {
            mRetry.setVisibility(View.GONE);
        }
    }

    private void populateData(List<TopupPlan> topupPlan) {

        if (topupPlan != null) {
            if(topupPlan != null && topupPlan.size() > 0) {
                // Creation happens only on the first call. After that, only a refresh is signalled
                // and the new list is not given to the adapter, which keeps the list it started
                // with. For example, a first call with 3 plans shows 3, and a second call with 7
                // plans just notifies the adapter still holding those 3.
                if (appsAdapter == null) {
                    hidePbar();
                    appsAdapter = new TopUpAdapter(getActivity(),this, topupPlan,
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
