/*
 * Shows the transactions the server returns for the stored token in a RecyclerView, fetched when
 * the screen is set up. initUi binds the list and an overlay holding a progress bar, error text
 * and retry button, then shows the progress bar and calls getAllTransfer. That method posts the
 * token asynchronously. Its callback hides the progress bar and either shows an error with the
 * retry button or hands the data to offersData, which installs an adapter only for a non-empty
 * list. Retry hides the error and repeats the same progress-then-fetch sequence.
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

import com.zalvera.sizmoney.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is passed to the adapter as its load-more listener, but onLoadMore is empty, so no
 * further pages are ever requested.
 */
public class AllTransferFragment extends BaseFragment implements OnLoadMoreListener{

    private RecyclerView mRecyclerView;
    private RelativeLayout rl_homeDialog;
    private TextView tv_error;
    private ProgressBar pDialog;
    private Button mRetry;

    @Override
    protected void initUi() {

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecycler);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that item changes don't alter the list view's own size, letting it
        // skip a full relayout.
        mRecyclerView.setHasFixedSize(true);

        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        // The error text, progress bar and retry button are looked up inside the overlay, not the
        // whole fragment layout.
        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error must be hidden first, because showError only sets new text while
                // tv_error is GONE; otherwise the old message would stay.
                hideError();
                retry();
            }
        });
        showPbar();
        getAllTransfer();
    }
    private void retry() {
        showPbar();
        getAllTransfer();
    }

    @Override
    protected int getLayoutById() {
        return R.layout.alltransfer_fragment;
    }

    private void getAllTransfer() {
        if (Util.isConnectToInternet(getActivity())) {

            // The token is read from preferences under "device_token" and sent as api_token
            // whether or not one was stored.
            String apiToken = PrefUtils.getFromPrefs(getContext(), "device_token", "");
            PostToken postToken = new PostToken();
            postToken.api_token = apiToken;

            Call<ResTransaction> beanCall = AppRetrofitRate
                    .getInstance()
                    .getApiServices()
                    .apiAllTransaction(postToken);

            // enqueue runs the request off the main thread, and Retrofit on Android delivers the
            // callback on the main thread, so views can be updated here.
            beanCall.enqueue(new Callback<ResTransaction>() {
                @Override
                public void onResponse(Call<ResTransaction> call, Response<ResTransaction> response) {

                    if (response != null)
                    {
                        ResTransaction responsebody = response.body();

                        // The progress bar is hidden for every response, before the body is
                        // checked.
                        hidePbar();

                        // Retrofit leaves the body null for non-success HTTP statuses or empty
                        // bodies, so this branch shows an error with the retry button.
                        if (responsebody == null) {
                            showError("oops Error !");
                        } else {
                            ResTransaction responseBean = response.body();
                            if (responseBean != null) {
                                offersData(responseBean);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResTransaction> call, Throwable t) {
                    // Reached on network errors or when the body can't be converted to
                    // ResTransaction.
                    Log.e("error", t.toString());
                    hidePbar();
                    showError("Retry again !");
                }
            });

        } else {
            // Without a connection, no request is made and the offline message is shown at once.
            hidePbar();
            showError("Check Internet Connection and Retry again");
        }
    }

    private void offersData(ResTransaction responseBean) {

        if (responseBean.trans != null) {
            List<Tran> allTransaction = responseBean.trans;
            // With an empty or missing list, no adapter is set and no message appears, so the
            // screen stays blank.
            if (allTransaction != null && allTransaction.size() > 0) {
                AllTransferAdapter appsAdapter = new AllTransferAdapter(getActivity(), this, allTransaction, "", "", mRecyclerView);
                mRecyclerView.setAdapter(appsAdapter);
            }
        }
    }

    @Override
    public void onLoadMore(String type) {

    }

    public void showPbar() {
        // These visibility checks make showPbar and hidePbar safe to call repeatedly, since a
        // second call changes nothing.
        if (pDialog != null && pDialog.getVisibility() != View.VISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }

    public void showError(String s) {

        // Text is only written when tv_error is GONE, so calling this again while an error is
        // showing keeps the first message.
        if (tv_error.getVisibility() == View.GONE) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(s);
        }
        if (mRetry.getVisibility() == View.GONE) {
            mRetry.setVisibility(View.VISIBLE);
        }
    }

    public void hidePbar()
    {
        if (pDialog != null && pDialog.getVisibility() == View.VISIBLE) {
            pDialog.setVisibility(View.GONE);
        }
    }

    public void hideError()
    {

        if (tv_error.getVisibility() == View.VISIBLE) {
            tv_error.setVisibility(View.GONE);
        }

        if (mRetry.getVisibility() == View.VISIBLE) {
            mRetry.setVisibility(View.GONE);
        }
    }


}
