/*
 * Requests the offer lists for this device's stored token and shows the in-progress ones in a
 * RecyclerView, with a spinner, error text and retry button inside the homeDialog overlay. initUi
 * finds the views, wires retry, shows the spinner and calls getOffers. The asynchronous Retrofit
 * callback hides the spinner, then either shows an error or hands the body to offersData.
 * Subclasses override offersData to pick another list from the same response, as CompleteFragment
 * does, and reuse everything else.
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.adapter.ProgressAdapter;
import zalvera.sizmoney.api.AppRetrofitRate;
import zalvera.sizmoney.bean.request.PostToken;
import zalvera.sizmoney.bean.resOffers.Progress;
import zalvera.sizmoney.bean.resOffers.ResponseOffers;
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

import com.zalvera.sizmoney.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the offers the server reports as in progress.
 */
public class ProgressFargment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Protected so that a subclass's offersData can set its own adapter on the same list.
     */
    protected RecyclerView mRecyclerView;
    private RelativeLayout rl_homeDialog;
    private TextView tv_error;
    private ProgressBar pDialog;
    private Button mRetry;

    @Override
    protected void initUi() {

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecycler);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Adapter changes won't resize the RecyclerView, so it can skip a full relayout on
        // updates.
        mRecyclerView.setHasFixedSize(true);

        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must run before retry: showError only writes its text while tv_error is
                // GONE, so a visible old message would otherwise block the new one.
                hideError();
                retry();
            }
        });
        // The first fetch starts as soon as the view exists.
        showPbar();
        getOffers();
    }

    private void retry() {
        showPbar();
        getOffers();
    }

    @Override
    protected int getLayoutById() {
        return R.layout.alltransfer_fragment;
    }

    private void getOffers() {
        // When offline, no request is sent: the spinner goes away and the connection message shows
        // at once.
        if (Util.isConnectToInternet(getActivity())) {

            // Falls back to an empty token when none is stored, and the request is still sent with
            // it.
            String apiToken = PrefUtils.getFromPrefs(getContext(), "device_token", "");
            PostToken postToken = new PostToken();
            postToken.api_token = apiToken;
            postToken.deviceid = Util.getDeviceID(getActivity());

            Call<ResponseOffers> beanCall = AppRetrofitRate.getInstance().getApiServices().apiGetOffers(postToken);
            beanCall.enqueue(new Callback<ResponseOffers>() {
                @Override
                public void onResponse(Call<ResponseOffers> call, Response<ResponseOffers> response) {
                    // Retrofit leaves the body null for non-2xx replies, so those land on the
                    // generic error.
                    if (response != null) {
                        ResponseOffers responsebody = response.body();
                        hidePbar();

                        if (responsebody == null) {
                            showError("oops Error !");
                        } else {
                            offersData(responsebody);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseOffers> call, Throwable t) {
                    // A network or parsing failure is logged, then shown with the retry button.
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
     * A null or empty list sets no adapter, leaving the list blank.
     */
    protected void offersData(ResponseOffers responseBean) {
        if (responseBean.offers != null) {
            List<Progress> progressList = responseBean.offers.progress;
            if (progressList != null && progressList.size() > 0) {
                ProgressAdapter progressAdapter = new ProgressAdapter(getActivity(), this, progressList, "", "", mRecyclerView);
                mRecyclerView.setAdapter(progressAdapter);
            }
        }
    }

    /**
     * Left empty, so load-more requests from the adapter fetch nothing and the list holds only the
     * first response.
     */
    @Override
    public void onLoadMore(String type) {

    }

    public void showPbar() {
        // hidePbar() sets GONE, so any non-visible state is shown again on retry.
        if (pDialog != null && pDialog.getVisibility() != View.VISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If tv_error is already visible, its earlier text stays; for example, two failures in a row
     * without hideError keep the first message.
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
     * Returns both views to GONE, the state showError needs before it will write new text.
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
