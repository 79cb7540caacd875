/*
 * Shows the result of a recharge from intent extras: order id, provider, amount and status, each
 * in its own label. Missing or empty extras leave the layout's default text. The menu icon and the
 * next-transaction button both just close the screen, and an analytics event is sent each time the
 * screen is set up.
 */
package zalvera.sizmoney.activity;

import zalvera.sizmoney.BaseActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvetra.mobo.track.TalveTra;
import com.talvetra.mobo.track.TalveTraEvent;
import com.zalvera.sizmoney.R;

public class RechargeSuccess extends BaseActivity {
    private TextView rechargeStatus,tvOrderId,tvProviderName,tvAmountValue,tvNextTrans;
    private String requestId;
    private String vrequestId;
    private TextView menu_icon;
    private TextView tvTitle;

    @Override
    protected void initUi() {
       innit();
    }

    private void innit() {
        rechargeStatus=(TextView)findViewById(R.id.rechargeStatus);
        tvOrderId=(TextView)findViewById(R.id.tvOrderId);
        tvProviderName=(TextView)findViewById(R.id.tvProviderName);
        tvAmountValue=(TextView)findViewById(R.id.tvAmountValue);
       tvNextTrans=(TextView)findViewById(R.id.tvNextTrans);
        tvTitle=(TextView)findViewById(R.id.actionbar_titleview);
        // The action bar title is fixed in code, not taken from the intent.
        tvTitle.setText("Recharge Status");
        menu_icon=(TextView)findViewById(R.id.menu_icon);
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        Intent intent=getIntent();
        if(intent!=null){
            // These start as null so a missing extra and an empty one are both skipped by the
            // checks below.
            String provider=null;
            String amount=null;
            String status=null;

            if(intent.hasExtra("provider")){
                provider=intent.getStringExtra("provider");
            }
            if(intent.hasExtra("amount")){
                amount=intent.getStringExtra("amount");
            }

            if(intent.hasExtra("status")){
               status=intent.getStringExtra("status");
            }

            if(intent.hasExtra("requestId")){
                // Stored in the vrequestId field; requestId is never assigned in this class.
                vrequestId=intent.getStringExtra("requestId");

            }
            if(vrequestId!=null&&!TextUtils.isEmpty(vrequestId)){
                tvOrderId.setText(vrequestId);


            }
            if(provider!=null&&!TextUtils.isEmpty(provider)){
                tvProviderName.setText(provider);

            }
            if(amount!=null&&!TextUtils.isEmpty(amount)){
                tvAmountValue.setText(amount);

            }
            if(status!=null&&!TextUtils.isEmpty(status)){
               rechargeStatus.setText(status);

            }

        }
        // Closing returns to the activity below in the back stack; no new screen is started.
        tvNextTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sent on every initUi call, even when the intent carries no result extras.
        TalveTraEvent analyticsEvent = new TalveTraEvent.Builder<>("Recharge Success", "")
                .setEvent("Recharge success")
                .setUserId("1")
                .build();
        TalveTra.getInstance().track(analyticsEvent);
    }

    @Override
    protected int getLayoutById() {
        return R.layout.recharge_successactivity;
    }
}
