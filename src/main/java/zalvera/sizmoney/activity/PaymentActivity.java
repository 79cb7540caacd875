/*
 * Runs a withdrawal from the wallet to a bank account that is passed in through intent extras.
 * initUi shows the account name, bank and code, and fills etBalance with the whole-number part of
 * the wallet balance stored in preferences. On submit, validate compares the amount in etOperator
 * with that balance; postBankData then sends the account fields and the amount. A success value of
 * "Ok" stores the returned balance under the same preference key and closes the screen. The retry
 * button on the error panel only hides the panel, so sending again needs another tap on tvSubmit.
 */
package zalvera.sizmoney.activity;

import zalvera.sizmoney.BaseActivity;
import zalvera.sizmoney.api.AppRetrofitRate;
import zalvera.sizmoney.bean.ResPay;
import zalvera.sizmoney.bean.ResPayment;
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

import com.talvetra.mobo.track.TalveTra;
import com.talvetra.mobo.track.TalveTraEvent;
import com.zalvera.sizmoney.R;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class PaymentActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvSubmit,tvBack;
    /**
     * Copied from the intent extras in initUi; each one stays null if its extra is missing and is
     * sent as is in the request.
     */
    private String account_number,account_name,bank_name,ifsc_code,location;
    private TextView tvName,tvBankName,tvIfscCode;
    private EditText etBalance,etOperator;
    private RelativeLayout rl_homeDialog;
    private TextView tv_error;
    private android.widget.ProgressBar pDialog;
    private Button mRetry;


    @Override
    protected void initUi() {
        Intent intent=getIntent();
        if(intent!=null){
          account_number=intent.getStringExtra("account_number");
           account_name=intent.getStringExtra("account_name");
           bank_name=intent.getStringExtra("bank_name");
            ifsc_code=intent.getStringExtra("ifsc_code");
            location=intent.getStringExtra("location");
        }
        tvBack=(TextView)findViewById(R.id.tvBack);
        tvBack.setOnClickListener(this);
        etBalance=(EditText) findViewById(R.id.etAmount);
        etOperator=(EditText)findViewById(R.id.etOperator);
       tvSubmit=(TextView)findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        tvName=(TextView)findViewById(R.id.tvName);
        tvBankName=(TextView)findViewById(R.id.tvBankName);
        tvIfscCode=(TextView)findViewById(R.id.tvIfscCode);
        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);

        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();

            }
        });

        // Each label is set only for a non-empty extra; otherwise the layout's own text stays.
        if (account_name != null && !TextUtils.isEmpty(account_name)) {
            tvName.setText(account_name);
        }
        if (bank_name != null && !TextUtils.isEmpty(bank_name)) {
            tvBankName.setText(bank_name);
        }
        if (ifsc_code != null && !TextUtils.isEmpty(ifsc_code)) {
            tvIfscCode.setText(ifsc_code);
        }
        // Written by postBankData after a successful withdrawal, so reopening this screen shows
        // the updated balance.
        String balanceWallet= PrefUtils.getFromPrefs(this,"wallet_bal","");
        if(balanceWallet!=null&&
                !TextUtils.isEmpty(balanceWallet)){
            balanceInWallet(balanceWallet);
        }
        TalveTraEvent analyticsEvent = new TalveTraEvent.Builder<>("Payment", "")
                .setEvent("Payment")
                .setUserId("1")
                .build();
        TalveTra.getInstance().track(analyticsEvent);
    }
    // Shows the wallet balance without its decimal part.
    private void balanceInWallet(String title) {
        if (title != null &&!TextUtils.isEmpty(title)) {
            // Expects the stored value to parse as a number; Double.valueOf throws
            // NumberFormatException otherwise, and there is no catch here.
            Double price = Double.valueOf(title);


            if (price != null) {

                // For example "1234.56" formats as "1234.560000" and is cut to "1234"; "-3.9"
                // becomes "-3", so the fraction is dropped toward zero rather than rounded.
                final String finalPrice = String.format(Locale.US, "%f", price);
                if (finalPrice != null && !TextUtils.isEmpty(finalPrice)) {
                    // This relies on the "%f" form, which always has a '.' and never an exponent.
                    String string_form = finalPrice.substring(0, finalPrice.indexOf('.'));
                    etBalance.setText(string_form);
                }

            }

        }

    }


    @Override
    protected int getLayoutById() {
        return R.layout.payment_activity;
    }
    void postBankData(){
        if (Util.isConnectToInternet(this)) {
            String apiToken = PrefUtils.getFromPrefs(this, "device_token", "");
           ResPayment payment = new ResPayment();
            // The amount sent is the withdraw field, not the balance field.
            payment.amount = etOperator.getText().toString();
            payment.accName = account_name;
            payment.accNo=account_number;
            payment.bank=bank_name;
            payment.ifscCode=ifsc_code;
            payment.city=location;
            payment.apiToken=apiToken;
            Call<ResPay> beanCall = AppRetrofitRate.getInstance().getApiServices().apiBank(payment);

            beanCall.enqueue(new retrofit2.Callback<ResPay>() {
                @Override
                public void onResponse(Call<ResPay> call, Response<ResPay> response) {

                    if (response != null) {
                        ResPay responsebody = response.body();
                        // The bar is hidden as soon as any response arrives, before the body is
                        // checked.
                        hidePbar();

                        if (responsebody == null) {
                            showError("oops Error !");
                        } else {
                            ResPay responseBean = response.body();
                            if (responseBean != null) {
                               String status= responseBean.success;
                                if(status!=null&&!TextUtils.isEmpty(status)){
                                    // Only "Ok" in any letter case counts as success. Any other
                                    // value leaves the screen open with the bar hidden and no
                                    // message.
                                    if(status.equalsIgnoreCase("Ok")){
                                        String balnet=responseBean.balamt;
                                        if(balnet!=null&& !TextUtils.isEmpty(balnet)){
                                            // The returned balance replaces the stored one only
                                            // when non-empty; the screen closes either way.
                                            PrefUtils.saveToPrefs(PaymentActivity.this,"wallet_bal",balnet);
                                        }
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResPay> call, Throwable t) {
                    Log.e("error", t.toString());
                    hidePbar();
                    showError("Retry again !");
                }
            });
        }
        else {
            hidePbar();
            // Offline shows a toast instead of the error panel used by the other failure paths.
            Toast.makeText(PaymentActivity.this,"Check internet connection",Toast.LENGTH_SHORT).show();
        }

    }
    public void showPbar() {
        if (pDialog != null && pDialog.getVisibility() != View.VISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }
    public void showError(String s) {
        // The message is set only when the text view is hidden, so a later error while one is
        // shown keeps the first message.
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

    @Override
    public void onClick(View v) {
        // Back closes the screen; submit sends only after validate passes.
        switch(v.getId()){
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvSubmit:
                if (validate()) {
                    // The bar is shown before postBankData checks connectivity. The offline branch
                    // hides it again and shows a toast.
                    showPbar();
                    postBankData();
                }
                break;
        }
    }
    /**
     * Returns true unless the balance or withdraw field is blank, the withdraw amount is not a
     * number, or it is larger than the wallet amount. A withdraw equal to the balance passes.
     */
    private boolean validate() {
        boolean validate = false;
       String walletamount=etBalance.getText().toString();
        String withdrawAmount=etOperator.getText().toString();
        // Both blank checks trim first, so a field holding only spaces counts as empty and stops
        // validation with a toast.
        if (etBalance.getText().toString().trim().length() == 0) {
            Toast.makeText(PaymentActivity.this, "Your Wallet is empty!", Toast.LENGTH_SHORT).show();
        } else if (etOperator.getText().toString().trim().length() == 0) {
            Toast.makeText(PaymentActivity.this, "Enter withdraw amount", Toast.LENGTH_SHORT).show();
        } else {
        // After the trimmed checks above, both strings are non-empty here, so this branch is
        // always taken.
        if(walletamount!=null&&!TextUtils.isEmpty(walletamount)&&withdrawAmount!=null&&!TextUtils.isEmpty(withdrawAmount)){
            try {
                Double price = Double.valueOf(walletamount);
                if (price != null) {

                    Double priceWithdraw = Double.valueOf(withdrawAmount);

                    if (priceWithdraw != null && price != null) {
                        // Double.compare orders the balance against the withdraw amount. Wallet
                        // "500" with withdraw "600" gives a negative result and fails; "500" with
                        // "500" gives zero and passes.
                        int retval = Double.compare(price, priceWithdraw);
                        if (retval > 0) {
                            System.out.println("price is greater than priceWithdraw");
                        } else if (retval < 0) {
                            System.out.println("Wallet amount is less than priceWithdraw");
                            Toast.makeText(this, "Wallet amount is less than Withdraw amount", Toast.LENGTH_SHORT).show();
                            return validate;

                        } else {
                            System.out.println("price is equal to priceWithdraw");
                        }
                    }
                }
            }
            catch (NumberFormatException e){
                e.printStackTrace();
                Toast.makeText(this, "Enter withdraw amount", Toast.LENGTH_SHORT).show();
                return validate;
            }

        }
            // Reached when the balance is greater than or equal to the withdraw amount.
            validate = true;
        }
        return validate;
    }
}
