/*
 * Renders the localPack plans of a BrowsePlan stored as JSON in the "plan_data" preference through
 * a LocalPackAdapter. initUi binds the error text, progress bar and retry button under homeDialog,
 * then decodes the stored text with Gson. A list with entries gets a vertical RecyclerView and is
 * passed to populateData, which attaches the adapter. When the preference is empty or the list has
 * no entries, the progress bar is hidden and a fixed error text is shown. The visibility helpers
 * share the same view fields and switch a view only from one expected state.
 */
package zalvera.sizmoney.fragment.browseplan;

import zalvera.sizmoney.adapter.plan.LocalPackAdapter;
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

public class LocalFragment extends BaseFragment implements OnLoadMoreListener {

    private HeaderTitleCallBack mheaderTitleCallBack;
    private WalletCallBack walletCallBack;

    private RelativeLayout rl_homeDialog;
    private Button mRetry;
    private ProgressBar pDialog;
    private TextView tv_error;

    private AlertDialog mAlertDialog;

    private RecyclerView mRecyclerView;


    private LocalPackAdapter appsAdapter;


    @Override
    protected void initUi() {
        showPbar();
        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);
        // The click only hides the error views. The stored plans are not read again.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
            }
        });

        // With no stored value the "" default is returned, and the isEmpty test sends it to the
        // error branch.
        String planData = PrefUtils.getFromPrefs(getActivity(), "plan_data", "");
        if (planData != null && !TextUtils.isEmpty(planData)) {

            Gson gson = new Gson();
            // Malformed JSON throws JsonSyntaxException, which is not handled here. The literal
            // null gives browsePlan == null, and then no list or error appears.
            BrowsePlan browsePlan = gson.fromJson(planData, BrowsePlan.class);

            if (browsePlan != null) {
                List<LocalPack> topupPlan = browsePlan.localPack;
                if (topupPlan != null && topupPlan.size() > 0) {
                    mRecyclerView = (RecyclerView) findViewById(R.id.mRecycler);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mRecyclerView.setLayoutManager(mLayoutManager);
                    // The RecyclerView's size is set by the layout and not by its items, so item
                    // changes need no re-measure of the view itself.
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
            // Only an INVISIBLE bar becomes VISIBLE. After hidePbar sets it GONE, this call has no
            // effect.
            if (pDialog.getVisibility() == View.INVISIBLE) {
                pDialog.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showError(final String s) {

        // The message is written only when the view goes from GONE to VISIBLE. A second error
        // while one is showing keeps the original text.
        if (tv_error.getVisibility() == View.GONE) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(s);
        }

        if (mRetry.getVisibility() == View.GONE) {
        }

    }

    public void hidePbar() {
        if (pDialog != null) {
            if (pDialog.getVisibility() == View.VISIBLE) {
                pDialog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both views are set GONE, the state showError requires before it displays a new message.
     */
    public void hideError() {
        if (tv_error.getVisibility() == View.VISIBLE) {
            tv_error.setVisibility(View.GONE);
        }

        if (mRetry.getVisibility() == View.VISIBLE) {
            mRetry.setVisibility(View.GONE);
        }
    }


    /**
     * Only initUi calls this, always with entries in the list. The first call hides the progress
     * bar, creates the LocalPackAdapter with two empty strings and the RecyclerView, and attaches
     * it. Later calls just notify that adapter, so a new list argument does not reach it.
     */
    private void populateData(List<LocalPack> topupPlan) {
        if (topupPlan != null) {
            if (topupPlan != null && topupPlan.size() > 0) {
                if (appsAdapter == null) {
                    hidePbar();

                    appsAdapter = new LocalPackAdapter(getActivity(), this, topupPlan, "", "", mRecyclerView);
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
