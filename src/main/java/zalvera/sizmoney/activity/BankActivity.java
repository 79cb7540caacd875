/*
 * Collects a user's bank account details, fills the bank-name spinner from a server list when the
 * spinner is tapped, and forwards the entered values to PaymentActivity. The bank list request
 * runs asynchronously through Retrofit, and its callback both fills the spinner and sets bankName,
 * which later feeds the intent extras and the saved JSON. A shared overlay holds the progress bar,
 * error text and retry button; showError and hideError toggle it. Submitting runs validate first,
 * then builds the intent and the BankUserInfo JSON from the same field values before closing this
 * screen.
 */
package zalvera.sizmoney.activity;

import zalvera.sizmoney.BaseActivity;
import zalvera.sizmoney.api.AppRetrofitRate;
import zalvera.sizmoney.bean.bankrequest.BankList;
import zalvera.sizmoney.bean.bankrequest.BankUserInfo;
import zalvera.sizmoney.bean.request.PostToken;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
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
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for entering bank account details. On submit it stores them as JSON under the "bank_info"
 * preference, opens PaymentActivity with them and closes.
 */
public class BankActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvSubmit;
    private EditText etAccountName;
    private EditText etAccountNumber;
    private EditText etEmailid;
    private EditText etLocation;
    /**
     * Overlay layout inside which the progress bar, error text and retry button are looked up.
     */
    private RelativeLayout rl_homeDialog;
    private TextView tv_error;
    private ProgressBar pDialog;
    private Button mRetry;
    private TextView tvSerachIfsc1;
    private TextView tvSerachIfsc;
    private Context context;

    private MaterialSpinner spinner;
    private TextView tvBack;
    private EditText etIfscCode;
    /**
     * Null until a bank list has loaded; submit forwards it as is, while validate checks the
     * spinner's visible text instead.
     */
    private String bankName;

    @Override
    protected void initUi() {
        context = this;
        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);
        // Retry only clears the error views; it sends no request, so the list is fetched again
        // only on the next spinner tap.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();

            }
        });
        etAccountName = (EditText) findViewById(R.id.etAccountName);
        etAccountNumber = (EditText) findViewById(R.id.etAccountNumber);
        etEmailid = (EditText) findViewById(R.id.etEmailid);
        etLocation = (EditText) findViewById(R.id.etLocation);



        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSerachIfsc1 = (TextView) findViewById(R.id.tvSerachIfsc1);
        tvSubmit.setOnClickListener(this);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvBack.setOnClickListener(this);
        etIfscCode = (EditText)  findViewById(R.id.etIfscCode);

        tvSerachIfsc1 = (TextView) findViewById(R.id.tvSerachIfsc1);
        tvSerachIfsc = (TextView) findViewById(R.id.tvSerachIfsc);
        // Both search labels open the same external page in a browser; the catch covers a device
        // with no app able to handle the view intent.
        tvSerachIfsc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("http://www.ifsccodebank.com/");
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(viewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvSerachIfsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("http://www.ifsccodebank.com/");
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(viewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        spinner = (MaterialSpinner) findViewById(R.id.spinner_bank);

        // Every tap on the spinner sends a fresh bank list request, so repeated taps reload and
        // reset the items.
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBankList();

            }
        });

        //Adosiz Tracking
        TalveTraEvent analyticsEvent = new TalveTraEvent.Builder<>("Bank", "")
                .setEvent("Bank")
                .setUserId("1")
                .build();
        //track the event
        TalveTra.getInstance().track(analyticsEvent);




    }

    @Override
    protected int getLayoutById() {
        return R.layout.bank_fragment;
    }

    void getBankList(){
        // Without connectivity only a toast is shown and no request is made.
        if (Util.isConnectToInternet(BankActivity.this)){
            // Device token saved earlier under "device_token"; an empty string is sent if none was
            // stored.
            String token = PrefUtils.getFromPrefs(this, "device_token","");
            PostToken body = new PostToken();
            body.api_token = token;
            Call<BankList> beanCall = AppRetrofitRate.getInstance().getApiServices().apiBank(body);

            beanCall.enqueue(new retrofit2.Callback<BankList>() {
                @Override
                public void onResponse(Call<BankList> call, Response<BankList> response) {
                    if (response != null) {
                        BankList responsebody = response.body();
                        hidePbar();
                        // Retrofit returns a null body for non-success responses, so server errors
                        // land here rather than in onFailure.
                        if (responsebody == null) {
                            showError("oops Error !");
                        } else {
                            BankList responseBean = response.body();
                            // A missing or empty banks list leaves the spinner and bankName
                            // untouched.
                            if (responseBean != null && responseBean.banks != null &&
                                    responseBean.banks.size() >0) {

                                // Names are copied in server order; for three banks A, B, C the
                                // array is {A, B, C} and index 0 is shown first.
                                String[] bankList = new String[responseBean.banks.size()];
                                for (int i =0;i<responseBean.banks.size();i++){
                                    bankList[i] = responseBean.banks.get(i).bankName;
                                }
                                spinner.setItems(bankList);
                                // The chosen bank name is kept in bankName, starting with the one
                                // the spinner shows.
                                bankName = spinner.getText().toString();
                                // Registered anew on every successful load, replacing the previous
                                // listener.
                                spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                                    @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                                        Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_LONG).show();
                                        bankName = item;

                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BankList> call, Throwable t) {
                    Log.e("error", t.toString());
                    hidePbar();
                    showError("Retry again !");
                }
            });
        }else {
            Toast.makeText(BankActivity.this, "Check internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only switches from INVISIBLE to VISIBLE; a bar that hidePbar has set GONE is left as it is.
     */
    public  void showPbar() {
        if (pDialog != null && pDialog.getVisibility() == View.INVISIBLE) {
            pDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text is written only when the error view was hidden, so a second call while it is showing
     * keeps the first message.
     */
    public  void showError(String error) {
        if (tv_error.getVisibility() == View.GONE) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(error);
        }
        if (mRetry.getVisibility() == View.GONE) {
            mRetry.setVisibility(View.VISIBLE);
        }

    }

    public  void hidePbar() {
        if (pDialog != null && pDialog.getVisibility() == View.VISIBLE) {
            pDialog.setVisibility(View.GONE);
        }
    }

    public  void hideError() {
        if (tv_error.getVisibility() == View.VISIBLE) {
            tv_error.setVisibility(View.GONE);
        }
        if (mRetry.getVisibility() == View.VISIBLE) {
            mRetry.setVisibility(View.GONE);
        }
    }




    /**
     * Checks run in form order and the first empty or invalid field shows its toast and returns
     * false; if an exception is thrown inside, it is logged and the method returns true.
     */
    private boolean validate() {
        try {

            if (etAccountName.getText().toString().trim().length() == 0) {
                Toast.makeText(BankActivity.this, "Enter Account Name", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (etAccountNumber.getText().toString().trim().length() == 0) {
                Toast.makeText(BankActivity.this, "Enter Account Number", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (spinner.getText().toString().trim().length() == 0) {
                Toast.makeText(BankActivity.this, "Select Bank Name", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (etIfscCode.getText().toString().trim().length() == 0) {
                Toast.makeText(BankActivity.this, "Write IFSC Code", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (etEmailid.getText().toString().trim().length() == 0) {
                Toast.makeText(BankActivity.this, "Enter Email Id", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Format is checked only after the emptiness check, so an empty email gets the "Enter
            // Email Id" message rather than this one.
            if (!Util.isEmailValid(etEmailid.getText().toString().trim())) {

                Toast.makeText(BankActivity.this, "Enter valid Email", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (etLocation.getText().toString().trim().length() == 0) {
                Toast.makeText(BankActivity.this, "Enter Location", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:

                if (validate()) {
                    try {

                        // Values are read untrimmed although validation trimmed them, so " 123 "
                        // passes and is forwarded with its spaces.
                        String AccountNumber = etAccountNumber.getText().toString();
                        String AccountName = etAccountName.getText().toString();
                        String Ifsc = etIfscCode.getText().toString();
                        String City = etLocation.getText().toString();


                        Intent gotoPayment = new Intent(BankActivity.this, PaymentActivity.class);
                        gotoPayment.putExtra("account_number", AccountNumber);
                        gotoPayment.putExtra("account_name", AccountName);
                        // The bank name is the spinner selection held in bankName.
                        gotoPayment.putExtra("bank_name", bankName);
                        gotoPayment.putExtra("ifsc_code", Ifsc);
                        gotoPayment.putExtra("location", City);

                        // Email appears only in the saved JSON, not in the intent extras; name and
                        // account_name both get the account name.
                        BankUserInfo info = new BankUserInfo();
                        info.account_number = AccountNumber;
                        info.account_name = AccountName;
                        info.ifsc_code = Ifsc;
                        info.city = City;
                        info.email_id = etEmailid.getText().toString();
                        info.bank_name =bankName;
                        info.name =AccountName;
                        Gson g = new Gson();
                        String json = g.toJson(info);

                        // Preferences are written before the next screen starts and this one
                        // finishes.
                        PrefUtils.saveToPrefs(this,"bank_info",json);
                        startActivity(gotoPayment);
                        // Finishing removes this screen from the back stack, so pressing back from
                        // the payment screen skips it.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.tvBack:
                // Closes without saving anything entered.
                finish();
                break;

        }
    }


}
