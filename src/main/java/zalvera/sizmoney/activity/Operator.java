/*
 * Lets the user pick an operator and then one of its locations, saving both choices to preferences
 * before the screen closes. initUi wires the views, sends an analytics event, shows the progress
 * bar and starts one remote request. A successful response goes through operatorsData, which
 * stores the operator list and the location list and shows the operators. The status flag records
 * which list is on screen, and both the search box and the tap handler branch on it. Failures show
 * the error panel, whose retry button sends the same request again.
 */
package zalvera.sizmoney.activity;

import zalvera.sizmoney.BaseActivity;
import zalvera.sizmoney.adapter.ListViewAdapter;
import zalvera.sizmoney.adapter.LocationAdapter;
import zalvera.sizmoney.api.AppRetrofitRate;
import zalvera.sizmoney.bean.request.PostToken;
import zalvera.sizmoney.bean.resoperator.Location;
import zalvera.sizmoney.bean.resoperator.ResponseOperator;
import zalvera.sizmoney.interfaces.HeaderTitleCallBack;
import zalvera.sizmoney.interfaces.WalletCallBack;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.Util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetra.mobo.track.TalveTra;
import com.talvetra.mobo.track.TalveTraEvent;
import com.zalvera.sizmoney.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class Operator extends BaseActivity implements View.OnClickListener{
    private ListView list_view;
    private ListViewAdapter appsAdapter;
    private LocationAdapter locationAdapter;
    private EditText inputSearch;
    private RelativeLayout rl_homeDialog;
    private TextView tv_error;
    private ProgressBar pDialog;
    private Button mRetry;
    private WalletCallBack walletCallBack;
    private HeaderTitleCallBack mheaderTitleCallBack;
    private FrameLayout flBack;
    /**
     * Operators from the last response that had a non-null operator list; the first tap reads this
     * list by the tapped position.
     */
    List<zalvera.sizmoney.bean.resoperator.Operator> progressList = new ArrayList<>();
    /**
     * Locations from the same response; stays null until a response arrives, and the switch to
     * locations happens only when this list is non-empty.
     */
    private List<Location> location;
    /**
     * False while the operator list is shown and true once the location adapter is set; each tap
     * flips it.
     */
    private boolean status;

    @Override
    protected void initUi() {
        flBack= (FrameLayout) findViewById(R.id.flBack);
        flBack.setOnClickListener(this);
        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        list_view = (ListView) findViewById(R.id.list_view);
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error text and button are hidden before the retry brings the progress bar
                // back, so the two never show together.
                hideError();
                retry();
            }
        });
        TalveTraEvent analyticsEvent = new TalveTraEvent.Builder<>("Operators", "")
                .setEvent("Operators")
                .setUserId("1")
                .build();
        TalveTra.getInstance().track(analyticsEvent);
        // The bar is shown before the request starts; the response, failure and offline branches
        // of getOperators each hide it again.
        showPbar();
        getOperators();
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is lowercased with the device locale and passed to whichever adapter
                // matches status. The null checks cover typing before the response has created an
                // adapter.
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                if (!status) {
                    if (appsAdapter != null) {
                        appsAdapter.filter(text);
                    }
                } else {
                    if (locationAdapter != null) {
                        locationAdapter.filter(text);
                    }
                }
            }
        });
        selecText();
    }
    // First tap picks the operator and switches the list to locations, second tap picks the location.
    private void selecText() {
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                view.setSelected(true);


                if (!status) {
                    status=true;
                    list_view.getItemAtPosition(position).toString();
                    if(location!=null&&location.size()>0){
                        if(progressList!=null&&progressList.size()>0) {
                            // The tapped position is used directly as an index into progressList.
                            zalvera.sizmoney.bean.resoperator.Operator operator=progressList.get(position);
                            if(operator!=null){
                                String operatorName=operator.name;
                                PrefUtils.saveToPrefs(Operator.this,"operator",operatorName);
                            }
                        }
                        inputSearch.setHint("Select Location");
                        // A new LocationAdapter replaces the operator adapter in the same
                        // ListView, so later taps and filtering act on locations.
                        locationAdapter = new LocationAdapter(Operator.this, location);
                        list_view.setAdapter(locationAdapter);


                    }
                } else {

                    status = false;
                    list_view.getItemAtPosition(position).toString();
                    if(location!=null&&location.size()>0) {
                        Location locationsave=location.get(position);
                        if(locationsave!=null){
                            // Stored as name, underscore, code; for example locName "A" and
                            // locCode "7" give "A_7".
                            String operatorlocation=locationsave.locName+"_"+locationsave.locCode;
                            PrefUtils.saveToPrefs(Operator.this,"operatorlocation",operatorlocation);
                        }
                    }
                    // The second tap always closes the screen, whether or not a location was
                    // saved.
                    finish();

                }

            }
        });
    }
    @Override
    protected int getLayoutById() {
        return R.layout.operator_activity;
    }

    public void showPbar() {
        if (pDialog != null && pDialog.getVisibility() != View.VISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }
    public void showError(String s) {
        // The message is set only when the text view is hidden, so a second error while one is on
        // screen keeps the first message.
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
    public void hideError() {
        if (tv_error.getVisibility() == View.VISIBLE)
            tv_error.setVisibility(View.GONE);
        if (mRetry.getVisibility() == View.VISIBLE)
            mRetry.setVisibility(View.GONE);
    }
    private void getOperators() {

        if(Util.isConnectToInternet(this)) {
            String apiToken = PrefUtils.getFromPrefs(this, "device_token", "");
            PostToken postToken = new PostToken();
            postToken.api_token = apiToken;
            postToken.deviceid =Util.getDeviceID(this);

            Call<ResponseOperator> beanCall = AppRetrofitRate.getInstance().getApiServices().apiGetOperator();

            beanCall.enqueue(new retrofit2.Callback<ResponseOperator>() {
                @Override
                public void onResponse(Call<ResponseOperator> call, Response<ResponseOperator> response) {

                    // Retrofit gives a null body for an unsuccessful HTTP status, and that case
                    // lands in the error branch below.
                    if (response != null) {
                        hidePbar();
                        ResponseOperator responsebody = response.body();

                        if (responsebody == null) {
                            showError("oops Error !");
                        } else {
                            ResponseOperator responseBean = response.body();
                            if (responseBean != null) {
                                operatorsData( responseBean);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseOperator> call, Throwable t) {
                    // Reached on network or parsing failures, not on HTTP error codes.
                    Log.e("error", t.toString());
                    hidePbar();
                    showError("Retry again !");
                }
            });
        }
        else {
            hidePbar();
            showError("Check Internet Connection and Retry again");
        }
    }


    private void retry() {
        showPbar();
        getOperators();
    }

    /**
     * Replaces both lists from the response. The adapter is created on the first non-empty result;
     * on later calls only notifyDataSetChanged is called on the existing adapter.
     */
    private void operatorsData(ResponseOperator responseBean) {
        if (responseBean.operator != null) {
            progressList = responseBean.operator;
            location=responseBean.location;
            if (progressList != null && progressList.size() > 0) {
                if (appsAdapter == null) {
                    appsAdapter = new ListViewAdapter(this, progressList);
                    list_view.setAdapter(appsAdapter);
                } else {
                    appsAdapter.notifyDataSetChanged();
                }
            } else {
                // The operator list is present but empty.
                showError("No any App is in Progress !");
            }
        } else {
            // The response has no operator list at all, so location is not read either.
            showError("No any App to show !");
        }
    }




    @Override
    public void onClick(View v) {
        // Only the back frame is handled; any other view id does nothing.
        switch(v.getId()){
            case R.id.flBack:
                finish();
                break;

        }
    }
}
