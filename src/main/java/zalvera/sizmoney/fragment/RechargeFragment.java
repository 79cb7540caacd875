/*
 * Sends a prepaid mobile recharge for the number and amount on screen, using the operator and
 * device token held in shared preferences. The picker screens and this fragment meet only through
 * preferences: onResume copies "operator", "operatorlocation" and "planAmount" into the fields,
 * and postRecharge reads "operator" again as the provider. A Recharge tap runs validate, then
 * shows the spinner and enqueues the request. A reply with a body updates "wallet_bal" and the
 * host's balance when one is returned, then opens RechargeSuccess. The homeDialog overlay holds
 * the spinner, error text and retry button.
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.activity.BrowsePlanActivity;
import zalvera.sizmoney.activity.Operator;
import zalvera.sizmoney.activity.RechargeSuccess;
import zalvera.sizmoney.api.AppRetrofitRate;
import zalvera.sizmoney.bean.bankrequest.PostRecharge;
import zalvera.sizmoney.bean.resrecharge.ResponseRecharge;
import zalvera.sizmoney.interfaces.WalletCallBack;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.Util;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvera.sizmoney.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Prepaid mobile recharge: number, operator and location (picked in Operator), amount (typed or
 * picked in BrowsePlanActivity), then the recharge request and RechargeSuccess.
 */
public class RechargeFragment extends BaseFragment implements View.OnClickListener {

    private EditText etMobileNumber;
    /**
     * Used as a button that opens Operator; its text is for display only, since the request takes
     * the provider from preferences.
     */
    private EditText etOperator;
    private EditText etAmount;
    private TextView tvBrowsePlan;
    private TextView tvRecharge;
    private RelativeLayout rl_homeDialog;
    private TextView tv_error;
    private ProgressBar pDialog;
    private Button mRetry;

    @Override
    protected void initUi() {
        etMobileNumber = (EditText) findViewById(R.id.etMobileNumber);
        etOperator = (EditText) findViewById(R.id.etOperator);
        etAmount = (EditText) findViewById(R.id.etAmount);
        tvBrowsePlan = (TextView) findViewById(R.id.tvBrowsePlan);
        tvRecharge = (TextView) findViewById(R.id.tvRecharge);
        // All three clickable views route to onClick below, which switches on the view id.
        etOperator.setOnClickListener(this);
        tvBrowsePlan.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);

        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);
        // Retry only hides the error, as in PaymentActivity: the recharge is sent again only by
        // the Recharge button.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
            }
        });
    }

    @Override
    protected int getLayoutById() {
        return R.layout.recharge_fragment;
    }

    /**
     * Shows what Operator and the plan screens saved while they were open.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both default to empty, so a first visit leaves the fields untouched.
        String operator = PrefUtils.getFromPrefs(getActivity(), "operator", "");
        String operatorLocation = PrefUtils.getFromPrefs(getActivity(), "operatorlocation", "");
        if (operator != null && !TextUtils.isEmpty(operator)) {
            // Example: operator "Op" with location "North_5" shows "Op, North"; with no location,
            // only "Op" is shown.
            String operatorText = operator;
            if (operatorLocation != null && !TextUtils.isEmpty(operatorLocation)) {
                // stored as "<name>_<code>"
                operatorText = operator + ", " + operatorLocation.split("_")[0];
            }
            etOperator.setText(operatorText);
        }
        // A stored plan amount replaces the amount field on every resume, including an amount
        // typed before leaving the screen.
        String planAmount = PrefUtils.getFromPrefs(getActivity(), "planAmount", "");
        if (planAmount != null && !TextUtils.isEmpty(planAmount)) {
            etAmount.setText(planAmount);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etOperator:
                startActivity(new Intent(getActivity(), Operator.class));
                break;
            case R.id.tvBrowsePlan:
                // Checks the stored operator rather than the field, since the stored value is what
                // gets sent along; the extra key must match the one the plan screen reads.
                String operator = PrefUtils.getFromPrefs(getActivity(), "operator", "");
                if (operator == null || TextUtils.isEmpty(operator)) {
                    Toast.makeText(getActivity(), "Select Operator first", Toast.LENGTH_SHORT).show();
                } else {
                    Intent browsePlan = new Intent(getActivity(), BrowsePlanActivity.class);
                    browsePlan.putExtra("opertaorName", operator);
                    startActivity(browsePlan);
                }
                break;
            case R.id.tvRecharge:
                if (validate()) {
                    // Clears any old error before the new request so that a later showError can
                    // write its text.
                    hideError();
                    showPbar();
                    postRecharge();
                }
                break;
        }
    }

    /**
     * Checks the fields in on-screen order and stops at the first whose trimmed text is empty, so
     * a number made only of spaces counts as missing.
     */
    private boolean validate() {
        if (etMobileNumber.getText().toString().trim().length() == 0) {
            Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etOperator.getText().toString().trim().length() == 0) {
            Toast.makeText(getActivity(), "Select Operator", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etAmount.getText().toString().trim().length() == 0) {
            Toast.makeText(getActivity(), "Enter Amount", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void postRecharge() {
        if (Util.isConnectToInternet(getActivity())) {
            // Final so the callback can pass them to RechargeSuccess; the provider comes from
            // preferences, not from the operator field.
            final String provider = PrefUtils.getFromPrefs(getActivity(), "operator", "");
            final String amount = etAmount.getText().toString().trim();

            PostRecharge postRecharge = new PostRecharge();
            postRecharge.apiToken = PrefUtils.getFromPrefs(getActivity(), "device_token", "");
            postRecharge.phone = etMobileNumber.getText().toString().trim();
            postRecharge.provider = provider;
            postRecharge.amount = amount;
            // A prepaid mobile recharge.
            postRecharge.servicetype = "mobile";
            // Together with servicetype "mobile", "N" marks the request as not postpaid.
            postRecharge.ispostpaid = "N";

            Call<ResponseRecharge> beanCall = AppRetrofitRate.getInstance().getApiServices().apiRecharge(postRecharge);
            beanCall.enqueue(new Callback<ResponseRecharge>() {
                @Override
                public void onResponse(Call<ResponseRecharge> call, Response<ResponseRecharge> response) {
                    if (response != null) {
                        // Hidden before the body check so the spinner goes away on both branches.
                        hidePbar();
                        ResponseRecharge responseBean = response.body();
                        if (responseBean == null) {
                            showError("oops Error !");
                        } else {
                            // A reply without balamt leaves the stored and shown balance as they
                            // were.
                            if (responseBean.balamt != null) {
                                String walletBalance = String.valueOf(responseBean.balamt);
                                // The host activity must implement WalletCallBack, or the cast
                                // below throws ClassCastException.
                                PrefUtils.saveToPrefs(getActivity(), "wallet_bal", walletBalance);
                                ((WalletCallBack) getActivity()).setWalletBalance(walletBalance);
                            }
                            // Opens for any non-null body; the outcome travels in "status",
                            // whatever its value.
                            Intent success = new Intent(getActivity(), RechargeSuccess.class);
                            success.putExtra("provider", provider);
                            success.putExtra("amount", amount);
                            success.putExtra("status", responseBean.recharge);
                            // Without a request id, the extra is simply left off.
                            if (responseBean.requestId != null) {
                                success.putExtra("requestId", String.valueOf(responseBean.requestId));
                            }
                            startActivity(success);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseRecharge> call, Throwable t) {
                    // A network or parsing failure is logged and shown, and nothing is resent
                    // automatically.
                    Log.e("error", t.toString());
                    hidePbar();
                    showError("Retry again !");
                }
            });
        } else {
            // When offline, no request is made and the spinner started in onClick is hidden.
            hidePbar();
            showError("Check Internet Connection and Retry again");
        }
    }

    public void showPbar() {
        // hidePbar() sets GONE, so any non-visible state is shown again on the next request.
        if (pDialog != null && pDialog.getVisibility() != View.VISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes text only while tv_error is GONE, which is why each Recharge tap calls hideError
     * first.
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
     * Puts both views back to GONE so the next showError can set its text.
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
