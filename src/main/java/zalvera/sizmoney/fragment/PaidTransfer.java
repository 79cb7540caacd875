/*
 * Screen listing debit transfers. initUi sets up the RecyclerView and a status panel, shows the
 * progress bar and starts getAllTransfer. That method posts the stored device token to the
 * all-transactions endpoint through Retrofit. On success offersData keeps only entries of type
 * "DR" and sets them as the list's adapter. On failure, on no connection or on an empty body it
 * shows an error text with a retry button. Retry hides the error, shows progress again and repeats
 * the request.
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.adapter.AllTransferAdapter;
import zalvera.sizmoney.api.AppRetrofitRate;
import zalvera.sizmoney.bean.request.PostToken;
import zalvera.sizmoney.bean.transaction.ResTransaction;
import zalvera.sizmoney.bean.transaction.Tran;
import zalvera.sizmoney.interfaces.OnLoadMoreListener;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.Util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetra.mobo.track.TalveTra;
import com.talvetra.mobo.track.TalveTraEvent;
import com.zalvera.sizmoney.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaidTransfer extends BaseFragment implements OnLoadMoreListener {
    /**
     * Filled by offersData. It keeps whatever adapter it last had if a response has no
     * transactions.
     */
    protected RecyclerView mRecyclerView;
    private RelativeLayout rl_homeDialog;
    private TextView tv_error;
    private ProgressBar pDialog;
    private Button mRetry;

    @Override
    protected void initUi() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecycler);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The error text, progress bar and retry button are all looked up inside this panel, not
        // in the whole layout.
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
        showPbar();
        getAllTransfer();

        TalveTraEvent analyticsEvent = new
                TalveTraEvent.Builder<>("All Transfer", "").setEvent("All Transfer ").
                setUserId("1").build();

        TalveTra.getInstance().track(analyticsEvent);
    }

    private void retry() {
        showPbar();
        getAllTransfer();
    }

    @Override
    protected int getLayoutById() {
        return R.layout.alltransfer_fragment;
    }

    @Override
    public void onLoadMore(String type) {

    }

    /**
     * Checks the network first, so offline use skips the request and shows the connection message
     * at once. The token defaults to "" when none is stored. The request is queued asynchronously,
     * and Retrofit runs the callbacks on the main thread, so they can update views directly.
     */
    private void getAllTransfer() {
        if (Util.isConnectToInternet(getActivity())) {
            String apiToken = PrefUtils.getFromPrefs(getContext(), "device_token", "");
            PostToken postToken = new PostToken();
            postToken.api_token = apiToken;
            Call<ResTransaction> beanCall = AppRetrofitRate.getInstance().getApiServices().
                    apiAllTransaction(postToken);
            beanCall.enqueue(new Callback<ResTransaction>() {
                @Override
                public void onResponse(Call<ResTransaction> call, Response<ResTransaction> response) {
                    if (response != null) {
                        hidePbar();
                        ResTransaction responsebody = response.body();
                        // Retrofit gives a null body for non-success HTTP codes, so those cases
                        // also end in "oops Error !".
                        if (responsebody == null) {
                            showError("oops Error !");
                        } else {
                            ResTransaction responseBean = response.body();
                            if (responseBean != null)
                                offersData(responseBean);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResTransaction> call, Throwable t) {
                    Log.e("error", t.toString());
                    hidePbar();
                    showError("Retry again !");
                }
            });
        } else {
            hidePbar();
            showError("Check Internet Connection and Retry again");
        }
    }

    /**
     * Keeps only transactions whose type is exactly "DR", in order. For example, types DR, CR, DR
     * give an adapter with two rows. A null or empty list leaves the RecyclerView unchanged and
     * shows no error.
     */
    protected void offersData(ResTransaction responseBean) {
        if (responseBean.trans != null) {
            List<Tran> allTransaction = responseBean.trans;
            List<Tran> listDebeted = new ArrayList<>();
            if (allTransaction != null && allTransaction.size() > 0) {
                for (Tran tran : allTransaction) {
                    if (tran.type.equals("DR")) {
                        listDebeted.add(tran);
                    }
                }
                AllTransferAdapter appsAdapter = new AllTransferAdapter(getActivity(),
                        this, listDebeted, "", "", mRecyclerView);
                mRecyclerView.setAdapter(appsAdapter);
            }
        }
    }

    public void showPbar() {
        // hidePbar() sets GONE, so any non-visible state has to be shown again
        if (pDialog != null && pDialog.getVisibility() != View.VISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message text is set only when the error view moves from GONE to visible. A second call
     * while it is visible keeps the first message.
     */
    public void showError(String s) {
        if (tv_error.getVisibility() == View.GONE) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(s);
        }
        if (mRetry.getVisibility() == View.GONE) {
            mRetry.setVisibility(View.VISIBLE);
        }
    }

    public void hidePbar() {
        if (pDialog != null && pDialog.getVisibility() == View.VISIBLE) {
            pDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Each view is hidden only if it is VISIBLE, which is the opposite of showError, so the pair
     * can be called repeatedly without side effects.
     */
    public void hideError() {
        if (tv_error.getVisibility() == View.VISIBLE) {
            tv_error.setVisibility(View.GONE);
        }
        if (mRetry.getVisibility() == View.VISIBLE) {
            mRetry.setVisibility(View.GONE);
        }
    }
}
