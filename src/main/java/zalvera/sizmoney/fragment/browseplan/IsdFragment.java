/*
 * Shows the localPack entries of a BrowsePlan saved as JSON under the "plan_data" preference,
 * using an IsdAdapter. initUi binds the homeDialog child views, parses the saved JSON with Gson
 * and checks the localPack list. A non-empty list sets up a vertical RecyclerView and goes to
 * populateData. An empty preference or an empty list ends with the progress bar hidden and a fixed
 * error message. The helpers that show and hide the bar and the error share the view fields and
 * act only when a view is in the state they test.
 */
package zalvera.sizmoney.fragment.browseplan;

import zalvera.sizmoney.adapter.plan.IsdAdapter;
import zalvera.sizmoney.bean.planrequest.BrowsePlan;
import zalvera.sizmoney.bean.planrequest.LocalPack;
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

public class IsdFragment extends BaseFragment implements OnLoadMoreListener {

    private HeaderTitleCallBack mheaderTitleCallBack;
    private WalletCallBack walletCallBack;

    private RelativeLayout rl_homeDialog;
    private Button mRetry;
    private ProgressBar pDialog;
    private TextView tv_error;

    private AlertDialog mAlertDialog;

    private RecyclerView mRecyclerView;


    private IsdAdapter appsAdapter;


    @Override
    protected void initUi() {
        showPbar();
        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);
        // Retry hides the error text and the button without loading the plans again.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
            }
        });

        // A missing key returns "", which the isEmpty check then routes to the error branch.
        String planData = PrefUtils.getFromPrefs(getActivity(), "plan_data", "");
        if (planData != null && !TextUtils.isEmpty(planData)) {

            Gson gson = new Gson();
            // Bad JSON raises Gson's JsonSyntaxException out of initUi. A stored literal null
            // yields a null BrowsePlan and skips both branches, so nothing is shown.
            BrowsePlan browsePlan = gson.fromJson(planData, BrowsePlan.class);

            if (browsePlan != null) {
                List<LocalPack> topupPlan = browsePlan.localPack;
                if (topupPlan != null && topupPlan.size() > 0) {
                    // Layout manager and fixed-size setup happen only when there is data to show.
                    // This also guarantees mRecyclerView is set before populateData attaches the
                    // adapter.
                    mRecyclerView = (RecyclerView) findViewById(R.id.mRecycler);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mRecyclerView.setLayoutManager(mLayoutManager);
                    mRecyclerView.setHasFixedSize(true);

                    populateData(topupPlan);
                } else {
                    hidePbar();
                    showError("Sorry,plans not available!");
                }
            }
        } else {

            hidePbar();
            showError("Sorry,plans not available!");
        }
    }

    @Override
    protected int getLayoutById() {
        return R.layout.topup_fragment;
    }

    public void showPbar() {
        if (pDialog != null) {
            // A bar made GONE by hidePbar is not restored by this method; only INVISIBLE counts.
            if (pDialog.getVisibility() == View.INVISIBLE) {
                pDialog.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showError(final String s) {

        // If an error is already visible, the earlier text stays and the new message is dropped.
        if (tv_error.getVisibility() == View.GONE) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(s);
        }

        if (mRetry.getVisibility() == View.GONE) {
        }

    }

    public void hidePbar() {
        if (pDialog != null) {
            // Switching to GONE removes the bar from layout. The null check allows calls before
            // pDialog is found.
            if (pDialog.getVisibility() == View.VISIBLE) {
                pDialog.setVisibility(View.GONE);
            }
        }
    }

    public void hideError() {
        if (tv_error.getVisibility() == View.VISIBLE) {
            tv_error.setVisibility(View.GONE);
        }

        if (mRetry.getVisibility() == View.VISIBLE) {
            mRetry.setVisibility(View.GONE);
        }
    }


    /**
     * Called from initUi only, with a non-empty list. The first call builds the IsdAdapter with
     * two empty strings and the RecyclerView, and attaches it. Any later call only signals a data
     * change to the existing adapter, so a new list is not handed over.
     */
    private void populateData(List<LocalPack> topupPlan) {
        if (topupPlan != null) {
            if (topupPlan != null && topupPlan.size() > 0) {
                if (appsAdapter == null) {
                    hidePbar();

                    appsAdapter = new IsdAdapter(getActivity(), this, topupPlan, "", "", mRecyclerView);
                    mRecyclerView.setAdapter(appsAdapter);

                } else {
                    appsAdapter.notifyDataSetChanged();
                }
            } else {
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
