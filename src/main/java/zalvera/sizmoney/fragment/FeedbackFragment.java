/*
 * Fragment for the feedback screen. On building its UI it sets the header title through the host
 * activity, wires three text views to one click handler and sends a "Feedback" tracking event. A
 * tap on the feedback view calls openGmail, which builds a plain-text send intent. That intent
 * goes straight to a Gmail activity if one is installed, or through a system chooser if not.
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.interfaces.HeaderTitleCallBack;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talvetra.mobo.track.TalveTra;
import com.talvetra.mobo.track.TalveTraEvent;
import com.zalvera.sizmoney.R;

import java.util.List;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener{
    private TextView later,feedback,rateUs;
    private HeaderTitleCallBack mheaderTitleCallBack;
    @Override
    protected void initUi() {
        // The cast throws ClassCastException unless the host activity implements
        // HeaderTitleCallBack.
        mheaderTitleCallBack=(HeaderTitleCallBack)getActivity();
        mheaderTitleCallBack.setHeaderTitle("Feedback");

        later = (TextView) findViewById(R.id.later);
        later.setOnClickListener(this);

        feedback = (TextView) findViewById(R.id.feedback);
        feedback.setOnClickListener(this);

        rateUs = (TextView) findViewById(R.id.rateUs);
        rateUs.setOnClickListener(this);

        // A new event with the fixed user id "1" is sent each time initUi runs, so each time the
        // view is rebuilt.
        TalveTraEvent analyticsEvent = new
                TalveTraEvent.Builder<>("Feedback", "").setEvent("Feedback").setUserId("1").build();

        TalveTra.getInstance().track(analyticsEvent);
    }

    @Override
    protected int getLayoutById() {
        return R.layout.feedback_layout;
    }

    @Override
    public void onClick(View v) {

        // Views are told apart by resource id, since the fragment is the single listener for all
        // three.
        switch (v.getId()){
            case R.id.feedback:
                openGmail(new String[]{"feedback@mail.example"}, "SIzMoney Feedback","");
                break;
        }
    }


    /**
     * Builds an ACTION_SEND intent with the recipients, subject and body as extras. It then
     * searches the installed activities that can handle it for a Gmail one.
     */
    public void openGmail(String email [], String subject, String content){
        Intent emailIntent= new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL,email);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        PackageManager pm = getActivity().getPackageManager();
        // Flags 0 means no extra filtering, so every activity that accepts a text/plain send is
        // returned.
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;

        // The loop does not break, so when several activities match, the last one in the list is
        // used. A match needs a package ending in ".gm" or an activity class name containing
        // "gmail".
        for(final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;

        if (best != null){
            // Naming the exact component sends the intent straight to that activity and skips the
            // chooser.
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(emailIntent);
        }else{
            Log.d("Gmail","There is no gmail opening default!");
            Intent in = new Intent(Intent.ACTION_SEND);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.setType("vnd.android.cursor.item/email");
            in.putExtra(Intent.EXTRA_EMAIL,
              new String[]{"feedback@support.example"});
            in.putExtra(Intent.EXTRA_SUBJECT, "Sizmo Feedback");
            // The chooser wraps emailIntent, so the recipients, subject and body passed to this
            // method are the ones the user's chosen app receives.
            startActivity(Intent.createChooser(emailIntent, "Send feedback using..."));
        }
    }
}
