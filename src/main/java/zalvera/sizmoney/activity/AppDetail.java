/*
 * Shows a single offer. initUi reads an offer_id extra and logs screen-view analytics; when the id
 * is non-empty, it posts the id with the stored device token through Retrofit. populateUi handles
 * the async response: it fills in the name, description, icon and note, builds finalSubstring from
 * the offer's redirect link by substituting placeholders, and passes that link with the offer
 * events to OfferDetailAdapter. The install button opens finalSubstring. Between onStart and
 * onStop the screen is registered for sticky EventOccur events. An install event, or an
 * "installEvent" preference of TRUE found in onResume, resets the flag to FALSE and closes the
 * screen.
 */
package zalvera.sizmoney.activity;

import zalvera.sizmoney.BaseActivity;
import zalvera.sizmoney.adapter.OfferDetailAdapter;
import zalvera.sizmoney.api.AppRetrofitRate;
import zalvera.sizmoney.bean.EventOccur;
import zalvera.sizmoney.bean.PostOfferDeatil;
import zalvera.sizmoney.bean.offerdetail.Offerevent;
import zalvera.sizmoney.bean.offerdetail.Offers;
import zalvera.sizmoney.bean.offerdetail.ResOfferDetail;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.Util;
import zalvera.sizmoney.utility.research.model.Utils;
import zalvera.sizmoney.utility.research.service.MonitorShieldService;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetra.mobo.track.TalveTra;
import com.talvetra.mobo.track.TalveTraEvent;
import com.zalvera.sizmoney.R;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class AppDetail extends BaseActivity implements View.OnClickListener {

    private TextView tvName, tvDescription, tvInstall, tvBack, appName, tvNote;
    private RelativeLayout llLayout;
    private ImageView ivApp;
    private RecyclerView recylerView;
    private FrameLayout flBack;
    String packegeName;
    /**
     * These hold the redirect link at each stage: the raw link, after {user_id}, after {offer_id},
     * and the fully substituted link used by the install button and the adapter.
     */
    private String redirectLink;
    private String offer_id;
    private String subSTring1;
    private String finalSubstring;
    private String subSTring2;

    @Override
    protected void initUi() {
        AppEventsLogger.newLogger(this).logEvent("App Detail");
        MyAppliaction.getInstance().trackScreenView("App detail");
        // Must run before any response arrives, because populateUi writes to the views bound here.
        innit();

        try {
            Intent bundle = getIntent();
            if (bundle != null) {
                // Without the extra, offer_id stays null and the isEmpty check below skips the
                // request.
                if(bundle.hasExtra("offer_id")) {
                    offer_id = bundle.getStringExtra("offer_id");
                }

                Log.d("offer_Id > ", offer_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither case sends a request.
        if (!TextUtils.isEmpty(offer_id))
        {
            getOfferDetail(offer_id);
        }
    }

    /**
     * Binds the detail views and click listeners, then sends the same Specific_Offer event to the
     * custom tracker, the screen tracker, Facebook and AppsFlyer.
     */
    private void innit() {
        appName = (TextView) findViewById(R.id.tvAppName);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvName = (TextView) findViewById(R.id.tvName);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvInstall = (TextView) findViewById(R.id.tvInstall);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvBack.setOnClickListener(this);
        llLayout = (RelativeLayout) findViewById(R.id.llLayout);
        ivApp = (ImageView) findViewById(R.id.ivApp);

        tvInstall.setOnClickListener(this);

        recylerView = (RecyclerView) findViewById(R.id.recylerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AppDetail.this);
        recylerView.setLayoutManager(mLayoutManager);

        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recylerView.setHasFixedSize(true);
        llLayout.setOnClickListener(this);

        flBack = (FrameLayout) findViewById(R.id.flBack);
        flBack.setOnClickListener(this);

        TalveTraEvent analyticsEvent = new TalveTraEvent.Builder<>("Specific_Offer","")
                .setEvent("Specific_Offer")
                .setUserId("1")
                .build();
        TalveTra.getInstance().track(analyticsEvent);

        // screen tracking
        MyAppliaction.getInstance().trackScreenView("Specific_Offer");

        // FACEBOOK analytics
        AppEventsLogger.newLogger(this).logEvent("Specific_Offer");

        //AppsFlyer analytics
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("Specific_Offer", "Specific_Offer");
        AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "af_level_achieved", eventValue);
    }

    @Override
    protected int getLayoutById() {
        return R.layout.offer_detail_fragment;
    }

    /**
     * With no connection nothing is sent and the views stay empty. Otherwise the request is
     * enqueued, and on Android Retrofit delivers the callback on the main thread, so populateUi
     * can touch views directly.
     */
    void getOfferDetail(String offer_id)
    {
        // An empty string is sent when no token has been stored.
        String deviceToken=PrefUtils.getFromPrefs(this,"device_token","");
        if(Util.isConnectToInternet(this))
        {
            PostOfferDeatil postOfferDeatil = new PostOfferDeatil();
            postOfferDeatil.setApi_token(deviceToken);
            postOfferDeatil.setOffer_id(offer_id);

            //Defining retrofit api service
            final Call<ResOfferDetail>  beanCall = AppRetrofitRate.getInstance().getApiServices().
                    apiGOffersDetail(postOfferDeatil);

            beanCall.enqueue(new retrofit2.Callback<ResOfferDetail>() {
                @Override
                public void onResponse(Call<ResOfferDetail> call, Response<ResOfferDetail> response) {

                    if (response != null) {
                        ResOfferDetail responsebody = response.body();
                        // A non-2xx status gives a null body, so such responses are ignored just
                        // like failures.
                        if (responsebody != null) {

                            ResOfferDetail responseBean = response.body();
                            //displaying the offer details
                            if (responseBean != null)
                                populateUi(responseBean);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResOfferDetail> call, Throwable t) {
                    // Network or parsing failures are only logged, and the screen stays unfilled.
                    Log.e("error", t.toString());
                }
            });
        }
    }




    /**
     * Everything runs inside a try, so an exception partway through leaves the screen partly
     * filled instead of crashing it.
     */
    private void populateUi(ResOfferDetail responseBean) {
        try {
            if (responseBean != null){

                if (responseBean.offers!= null ) {

                    String UserId=PrefUtils.getFromPrefs(this,"user_id","");
                    redirectLink = responseBean.offers.redirectLink;
                    // Substitution starts only when the link contains {user_id}. Otherwise
                    // finalSubstring stays null and the install button shows the error toast.
                    // Example: a link ending "?u={user_id}&o={offer_id}" with user_id "42" and
                    // offer_id "7" ends up as "?u=42&o=7".
                    if (!TextUtils.isEmpty(redirectLink) && redirectLink.contains("{user_id}")){
                         // String.replace swaps every occurrence. With no stored user id, the
                         // placeholder becomes an empty string.
                         subSTring1 = redirectLink.replace("{user_id}", UserId);
                        Log.d("after Replacing url >", subSTring1);
                        if (subSTring1.contains("{offer_id}")){
                             subSTring2= subSTring1.replace("{offer_id}", offer_id);
                            Log.d("after Replacing url >", subSTring2);


                        } else {
                            subSTring2 = subSTring1;
                        }
                        // If {google_aid} is present but no advertising id is stored,
                        // finalSubstring is not assigned. The install link then stays unavailable
                        // instead of carrying the raw placeholder.
                        if (subSTring2.contains("{google_aid}")){
                            String gId=PrefUtils.getFromPrefs(AppDetail.this,"GOOGLE_ADVER_ID","");
                            if (gId!=null && !TextUtils.isEmpty(gId)) {
                                  finalSubstring = subSTring2.replace("{google_aid}",gId);
                            }

                        }else {
                            finalSubstring = subSTring2;

                        }


                    }

                     packegeName = responseBean.offers.packageName;
                    String appname = responseBean.offers.offername;
                    // Both title views show the offer name. An empty name leaves the layout's own
                    // text in place.
                    if(!TextUtils.isEmpty(appname))
                    {
                        appName.setText(appname);
                        tvName.setText(appname);
                    }
                    String description = responseBean.offers.description;
                    if(!TextUtils.isEmpty(description))
                    {
                        // Removes everything from '<' to the next '>'. For example, "<b>Free</b>
                        // coins" becomes "Free coins". Entities such as "&amp;" are left as they
                        // are.
                        description = description.replaceAll("\\<[^>]*>", "");// strip HTML tags
                        tvDescription.setText(description);
                    }
                    // Loading Banner image
                    String imageUrl = responseBean.offers.iconurl;
                    if(!TextUtils.isEmpty(imageUrl))
                        loadBannerImage(imageUrl);


                }
                // A null offers object gives a null note, which isEmpty treats as empty.
                String note = responseBean.offers != null ? responseBean.offers.notes : null;
                // Because of the GONE check, the note is written only the first time; once it is
                // visible, later calls leave it unchanged.
                if(!TextUtils.isEmpty(note) && !note.equalsIgnoreCase("") && tvNote.getVisibility() == View.GONE)
                {
                    tvNote.setVisibility(View.VISIBLE);
                    tvNote.setText("* " + note);
                }

                // The adapter is attached only when events exist, and it receives finalSubstring,
                // which may be null.
                if(responseBean.offerevent!=null && responseBean.offerevent.size()>0)
                {
                    List<Offerevent> offerevent = responseBean.offerevent;
                    Offers offers = responseBean.offers;
                    OfferDetailAdapter offerDetailAdapter = new OfferDetailAdapter(this, offerevent,finalSubstring,offers);
                    recylerView.setAdapter(offerDetailAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.flBack:
                finish();
                break;
            case R.id.tvInstall:
                try {

                    // A null or empty link means the placeholders could not all be resolved, so
                    // the user gets a toast instead.
                    if (finalSubstring!=null && !TextUtils.isEmpty(finalSubstring)){
                        final Uri uri = Uri.parse(finalSubstring);
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // startActivity throws when no app can handle the URI, and the catch below
                        // swallows that.
                        startActivity(intent);
                    }else {
                        Toast.makeText(this, "Some thing wrong", Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void loadBannerImage(String imageBanner) {

        if (imageBanner != null) {
            try {

                // Both SDK branches load the same way: Picasso scales the image to ivApp's size,
                // and the empty callbacks ignore the load result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Picasso.with(AppDetail.this).load(imageBanner).fit().into(ivApp, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });

                } else {
                    Picasso.with(AppDetail.this).load(imageBanner).fit().into(ivApp, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sticky, so an install event posted before registration is still delivered on the main thread
     * once onStart registers. An "install" type closes this screen, and only this one: the event
     * and the "installEvent" flag are used up.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOccur event) {
        if (event != null) {
            // Only "install" is acted on, compared case-insensitively. Other sticky types are not
            // removed here, so they stay in the bus.
            if (event.type.equalsIgnoreCase("install")) {
                Log.d(" app install on Device", event.packageName);
                // Removing the sticky copy stops it from being delivered again to a screen that
                // registers later.
                EventBus.getDefault().removeStickyEvent(event);
                // Clearing the flag stops onResume from closing this or a later detail screen for
                // the same install.
                PrefUtils.saveToPrefs(this, "installEvent", "FALSE");
                finish();
            }
        } else {
            Log.d("Uninstall app name", event.packageName);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts MonitorShieldService only when Utils reports that it is not already running.
        Intent i=new Intent(this, MonitorShieldService.class);
        if(!Utils.isServiceRunning(AppDetail.this,MonitorShieldService.class)){
            startService(i);
        }

        // The check avoids a second registration, which EventBus rejects with an exception when
        // the activity restarts without stopping.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is stored as text, and only a case-insensitive "TRUE" closes the screen. It is
        // reset to "FALSE" first so that it acts only once.
        String eventValue = PrefUtils.getFromPrefs(this, "installEvent", "");

        if (eventValue != null && !TextUtils.isEmpty(eventValue) && eventValue.equalsIgnoreCase("TRUE"))
        {
            PrefUtils.saveToPrefs(this, "installEvent", "FALSE");
            finish();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the registration in onStart. Events posted while the screen is hidden
        // arrive only if sticky, at the next onStart.
        EventBus.getDefault().unregister(this);
    }
}
