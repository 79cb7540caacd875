/*
 * Shows the offers screen: an auto-advancing image slider, a list of offered apps fetched from the
 * server, and a progress bar with an error and retry panel. initUi starts background lookups of
 * the advertising ID and the public IP when Util lacks them, checks GPS and fills Util's location
 * fields through a background reverse geocode, then fetches offers and logs a screen event to
 * several analytics libraries. Sticky EventBus subscribers, registered in onResume and
 * unregistered in onStop, receive the installed-app list, which is posted with device and location
 * fields read from Util, and install events, which trigger a new offers fetch. Util's static
 * fields are the shared state between the lookups and the device-info post, so that post carries
 * whatever values the lookups have stored by the time the list arrives.
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.activity.MyAppliaction;
import zalvera.sizmoney.adapter.AppsAdapter;
import zalvera.sizmoney.adapter.SlidingImage_Adapter;
import zalvera.sizmoney.api.AppRetrofitRate;
import zalvera.sizmoney.bean.EventOccur;
import zalvera.sizmoney.bean.request.Deviceapp;
import zalvera.sizmoney.bean.request.PostToken;
import zalvera.sizmoney.bean.request.ReqDeviceInfo;
import zalvera.sizmoney.bean.resOffers.App;
import zalvera.sizmoney.bean.resOffers.Completed;
import zalvera.sizmoney.bean.resOffers.ResponseOffers;
import zalvera.sizmoney.customui.CirclePageIndicator;
import zalvera.sizmoney.interfaces.HeaderTitleCallBack;
import zalvera.sizmoney.interfaces.ListAppCallback;
import zalvera.sizmoney.interfaces.OnLoadMoreListener;
import zalvera.sizmoney.interfaces.WalletCallBack;
import zalvera.sizmoney.utility.FindGid;
import zalvera.sizmoney.utility.FindIp;
import zalvera.sizmoney.utility.GPSTracker;
import zalvera.sizmoney.utility.GetReverseGeocode;
import zalvera.sizmoney.utility.Installation;
import zalvera.sizmoney.utility.Lg;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.Util;
import zalvera.sizmoney.utility.research.interfaceresearch.IProblem;
import zalvera.sizmoney.utility.research.model.Utils;
import zalvera.sizmoney.utility.research.service.MonitorShieldService;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetra.mobo.track.TalveTra;
import com.talvetra.mobo.track.TalveTraEvent;
import com.zalvera.sizmoney.R;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * AppFragment
 * Fragment that loads the offered apps from the server.
 * */
public class AppFragment extends BaseFragment implements MonitorShieldService.IClientInterface,ListAppCallback,OnLoadMoreListener {

    /**
     * Last non-empty installed-app list received through EventBus; it is only written here.
     */
    private List<Deviceapp> listApp;

     private TextView tv_error;
     private Button mRetry;
     private ProgressBar pDialog;
     private AlertDialog mAlertDialog;
     /**
      * Static, so it is shared by every instance of this fragment; it holds the next slider page
      * to show, is advanced by the timer and is reset by manual swipes.
      */
     private static int currentPage = 0;
     /**
      * Set in init to IMAGES.length, which is 2; it is the bound at which currentPage wraps back
      * to 0.
      */
     private static int NUM_PAGES = 0;
     private HeaderTitleCallBack mheaderTitleCallBack;
     private WalletCallBack walletCallBack;
     private MonitorShieldService monitorShieldService;

     /**
      * Slider pages; init copies them into ImagesArray for the pager adapter.
      */
     private final static Integer[] IMAGES = new Integer[] { R.drawable.splash,
                                                           R.drawable.splash};
    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    private ViewPager mPager;
    private RecyclerView mRecyclerView;
    private RelativeLayout rl_homeDialog,rlsecond;
    /**
     * Backing list handed to AppsAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<App> appListData=new ArrayList<>();
    private AppsAdapter appsAdapter;
    private GPSTracker mGpsTracker;
    /**
     * Created in init for each new view and cancelled in onDestroyView.
     */
    private Timer swipeTimer;


    /**
     * Left empty; the installed-app list arrives through the sticky EventBus subscriber instead.
     */
    @Override
    public void listApp(List<Deviceapp> list) {

    }

    @Override     protected void initUi() {

         // Both casts require the host activity to implement WalletCallBack and
         // HeaderTitleCallBack, or a ClassCastException is thrown here.
         walletCallBack = (WalletCallBack) getActivity();
         mheaderTitleCallBack=(HeaderTitleCallBack)getActivity();

         mheaderTitleCallBack.setHeaderTitle("Home");

         // The ID and IP lookups run on plain threads so their work stays off the main thread;
         // each is skipped once Util already holds a non-empty value, so returning to this screen
         // does not repeat them.
         if (Util.GAdid == null || Util.GAdid.isEmpty()) {
             FindGid findGid = new FindGid(getActivity());
             Thread tStart = new Thread(findGid);
             tStart.start();
         }

         if (Util.publicIp == null || Util.publicIp.isEmpty()) {
             FindIp findIp = new FindIp(getActivity());
             Thread tStart = new Thread(findIp);
             tStart.start();
         }

         // checkGPS must come first because the background task in getCityName reads mGpsTracker;
         // passing true makes it show the settings dialog when location is unavailable.
         mGpsTracker = checkGPS(getActivity(), true);
         getCityName(null);

         String uuid= Installation.getId(getActivity());

         Log.d("Installation ID  >",uuid);



        // init also looks up the pager itself before building the slider.
        mPager = (ViewPager) findViewById(R.id.pager);
        init();

        rlsecond=(RelativeLayout)findViewById(R.id.rlsecond);

        rl_homeDialog = (RelativeLayout) findViewById(R.id.homeDialog);
        tv_error = (TextView) rl_homeDialog.findViewById(R.id.tv_error);
        pDialog = (ProgressBar) rl_homeDialog.findViewById(R.id.pDialog);
        mRetry = (Button) rl_homeDialog.findViewById(R.id.btn_retry);

        // The error is hidden before retrying because showError only sets the text while tv_error
        // is GONE; without this, a later error would keep the old message.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
                retry();
            }
        });

        mRecyclerView=(RecyclerView) findViewById(R.id.mRecycler);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setHasFixedSize(true);

        // The progress bar is shown before the asynchronous request, and the request callbacks
        // hide it again.
        showPbar();
        getOffers();

        /***
         *
         * Tracking events for analytics
         */
        TalveTraEvent analyticsEvent = new TalveTraEvent.Builder("Offer_Page","").
                                            setEvent("Offer_Page").
                                            setUserId("1").
                                            build();

        TalveTra.getInstance().track(analyticsEvent);

        MyAppliaction.getInstance().trackScreenView("Offer_Page");

        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Offer_Page");

        /***
         *
         * Tracking events for AppsFlyer
         */
        Map<String, Object> eventValue = new HashMap<String, Object>();

        eventValue.put("Offer_Page", "Offer_Page");

        AppsFlyerLib.getInstance().trackEvent(getActivity().getApplicationContext(), "Offer_Page", eventValue);


      }

    @Override
    protected int getLayoutById() {
        return R.layout.apps_fragment;
    }

    @Override
    public void onMonitorFoundMenace(IProblem iProblem) {

    }

    @Override
    public void onScanResult(List<PackageInfo> list, Set<IProblem> set) {

    }

    /**
     * The monitor service is started only when it is not already running. Because both subscribers
     * are sticky, registering here immediately delivers the last posted installed-app list and
     * event.
     */
    @Override
    public void onResume() {
        super.onResume();

        Intent i = new Intent(getActivity(), MonitorShieldService.class);

        if (!Utils.isServiceRunning(getActivity(), MonitorShieldService.class)) {
            this.getActivity().startService(i);
        }
        // EventBus throws if the same subscriber registers twice, so repeat resumes check first.
        if(!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this);
    }

    /**
     * Uses the same path as the first load, so the progress bar and error panel behave
     * identically.
     */
    private void retry() {
        showPbar();
        //fetch the offers again
        getOffers();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so events are not delivered while the fragment
        // is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer belongs to this view; a new view starts its own in init.
        swipeTimer.cancel();
    }

    /**
     * Null or empty lists are ignored. A non-empty list is stored, shared through Util and sent to
     * the server once per delivery.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(List<Deviceapp> listInstallApp) {

        if (listInstallApp != null && listInstallApp.size() > 0) {
            listApp=listInstallApp;
            int size = listApp.size();
            Util.setListInstallApp(listInstallApp);
            Log.d("Event Bus", "SIZE" + size);
            postDeviceInfo(listInstallApp);
        }
    }

    //From Server
    private void getOffers() {
        // Without connectivity no request is made; the error and retry panel is shown immediately
        // instead.
        if (Util.isConnectToInternet(getActivity())) {

            // The saved device token defaults to an empty string when none has been stored, and it
            // is sent together with the device ID.
            String apiToken = PrefUtils.getFromPrefs(getContext(), "device_token","");
            PostToken postToken = new PostToken();
            postToken.api_token=apiToken;
            postToken.deviceid=Util.getDeviceID(getActivity());

            Call<ResponseOffers> beanCall = AppRetrofitRate.getInstance().getApiServices().apiGetOffers(postToken);
            beanCall.enqueue(new Callback<ResponseOffers>() {
                @Override
                public void onResponse(Call<ResponseOffers> call, Response<ResponseOffers> response) {
                    if (response != null) {
                        ResponseOffers responsebody = response.body();

                        hidePbar();
                        // Retrofit gives a null body for unsuccessful HTTP responses, which takes
                        // this error branch.
                        if (responsebody == null) {
                            showError("oops Error !");
                        } else {
                            ResponseOffers responseBean = response.body();
                            if (responseBean != null) {

                                String walletBalance=responseBean.balamt;

                                // The balance is saved and pushed to the activity only when it is
                                // non-empty; otherwise the previously shown balance is kept.
                                if(walletBalance !=null && !TextUtils.isEmpty(walletBalance)){

                                    PrefUtils.saveToPrefs(mContext,"wallet_bal",walletBalance);

                                    walletCallBack.setWalletBalance(walletBalance);
                                }

                                offersData(responseBean);

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseOffers> call, Throwable t) {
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
     * Apps are sorted by their feature flag, compared without regard to case: "Y" goes to
     * featureList and "N" to withoFeatureList, while a null or other value goes to neither. Every
     * app still reaches the adapter. For example, apps flagged Y, n and empty give one featured
     * app, make rlsecond visible, and show all three in the list.
     */
    private void offersData(ResponseOffers responseBean) {
      if(responseBean.offers!=null){
          List<zalvera.sizmoney.bean.resOffers.Progress> progress=responseBean.offers.progress;
          List<Completed> completed=responseBean.offers.completed;
          List<App> appList=responseBean.offers.apps;
          List<App> featureList=new ArrayList<>();
          List<App> withoFeatureList=new ArrayList<>();

          // A null or empty app list leaves the previously shown list unchanged.
          if(appList!=null && appList.size()>0){

              for(int i=0;i<appList.size();i++){
                  App appObject=appList.get(i);

                  if(appObject!=null){
                      String feature=appObject.feature;
                      if(feature!=null && !TextUtils.isEmpty(feature) && feature.equalsIgnoreCase("N"))
                              withoFeatureList.add(appObject);

                      if(feature!=null && !TextUtils.isEmpty(feature) && feature.equalsIgnoreCase("Y"))
                          featureList.add(appObject);
                  }
              }
              // This only turns the second section on; nothing here hides it again on a later load
              // without featured apps.
              if(featureList.size()>0 && rlsecond.getVisibility()==View.GONE){
                  rlsecond.setVisibility(View.VISIBLE);

              }
              // Clearing and then refilling the same list instance lets notifyDataSetChanged show
              // the new data through the adapter's existing reference.
              if(appListData!=null && appListData.size()>0){
                  appListData.clear();
              }

              appListData.addAll(appList);

              // A new adapter is built on the first load, or when the recycler has none, as
              // happens after the view is recreated; otherwise the existing adapter is refreshed.
              if(appsAdapter==null || mRecyclerView.getAdapter()==null){
                  appsAdapter=new AppsAdapter(getActivity(),this,appListData,"","",mRecyclerView);
                  mRecyclerView.setAdapter(appsAdapter);
              }else{
                  appsAdapter.notifyDataSetChanged();
              }



          }

      }


    }

    //----------------------------------------------------------------------------------------------------------------
    // POST USER DATA
    //----------------------------------------------------------------------------------------------------------------
    private void postDeviceInfo(List<Deviceapp> listInstallApp) {

        // Nothing is sent, and nothing is retried, when the list is empty or there is no
        // connectivity.
        if (listInstallApp != null && listInstallApp.size() > 0 && Util.isConnectToInternet(getActivity())) {

            ReqDeviceInfo deviceInfo = new ReqDeviceInfo();
            deviceInfo.apiToken = PrefUtils.getFromPrefs(getActivity(), "device_token","");
            deviceInfo.deviceid = Util.getDeviceID(getActivity());
            deviceInfo.deviceapps=listInstallApp;
            deviceInfo.platform = "android";
            deviceInfo.platformver = Build.VERSION.RELEASE;
            deviceInfo.brand = Util.getDeviceName();
            deviceInfo.devicetype = "android";
            // Location, ID and IP values come from Util statics filled by the background lookups,
            // so any that have not finished yet are sent as whatever Util holds at this moment.
            deviceInfo.city=Util.getCity();
            deviceInfo.state=Util.getState();
            deviceInfo.country=Util.getCountry();
            deviceInfo.pincode=Util.getPostalcode();
            deviceInfo.location=Util.address;
            deviceInfo.gid=Util.GAdid;
             deviceInfo.uuid= Installation.sID;
             deviceInfo.lat=Util.getLatitude();
             deviceInfo._long=Util.getLongitude();

             deviceInfo.mac=Util.macAddress;
             deviceInfo.ip=Util.publicIp;

            Call<ReqDeviceInfo> beanCall = AppRetrofitRate.getInstance().getApiServices().apiPostUserInfo(deviceInfo);
            // The server's reply is not used further, and failures are only logged.
            beanCall.enqueue(new Callback<ReqDeviceInfo>() {
                @Override
                public void onResponse(Call<ReqDeviceInfo> call, retrofit2.Response<ReqDeviceInfo> response) {
                    if (response != null) {
                        ReqDeviceInfo responsebody = response.body();

                        if (responsebody != null) {
                            ReqDeviceInfo responseBean = response.body();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReqDeviceInfo> call, Throwable t) {
                    Log.e("error", t.toString());
                }
            });
        }

    }



    /**
     * The lookup runs in an AsyncTask because Geocoder.getFromLocation blocks. Results reach other
     * code only through Util's setters, and the task itself returns null.
     */
    public void getCityName(final OnGeocoderFinishedListener listener) {


        AsyncTask<Void, Integer, GetReverseGeocode> task = new AsyncTask<Void, Integer, GetReverseGeocode>() {
            @Override
            protected GetReverseGeocode doInBackground(Void... arg0) {
                try {

                    if (mGpsTracker != null && mGpsTracker != null) {
                        Lg.d("CashBack", ":lat : " + mGpsTracker.getLatitude()
                                + ": long : " + mGpsTracker.getLongitude());

                        String lat = null;
                        String lon = null;

                        final double latitude = mGpsTracker.getLatitude();
                        // Zero, which the tracker returns without a location, leaves the earlier
                        // Util values as they are; negative coordinates are stored.
                        if (latitude != 0) {
                            lat = String.valueOf(latitude);
                            Util.setLatitude(lat);
                        }
                        final double longitude = mGpsTracker.getLongitude();
                        if (longitude != 0) {
                            lon = String.valueOf(longitude);
                            Util.setLongitude(lon);
                        }

                        // The geocode is skipped when no Geocoder backend is present on the
                        // device; at most one address is requested.
                        Geocoder gc = new Geocoder(getActivity());

                        if (gc != null) {
                            if (Geocoder.isPresent()) {

                                List<Address> list = gc.getFromLocation(mGpsTracker.getLatitude(),
                                        mGpsTracker.getLongitude(), 1);

                                if (list != null && list.size() > 0) {

                                    Address address = list.get(0);

                                    StringBuffer str = new StringBuffer();
                                    if (address != null) {
                                        // Locality, admin area, country and postal code are copied
                                        // into Util as returned, so any of them may be stored as
                                        // null.
                                        final String cityName=address.getLocality();
                                        Util.setCity(cityName);
                                        final String stateName=address.getAdminArea();
                                        Util.setState(stateName);
                                        final String countryName=address.getCountryName();
                                        Util.setCountry(countryName);
                                        final String postalCode=address.getPostalCode();
                                        Util.setPostalcode(postalCode);
                                        final String feature = address.getFeatureName();
                                    }
                                }
                            }
                        }
                        if (lat != null && lat.length() > 0
                                && lon != null
                                && lon.length() > 0) {
                        }

                    }
                } catch (Exception e) {
                    // Geocoder I/O errors and any other exceptions are printed, reported to crash
                    // reporting, and then swallowed, so Util keeps its earlier values.
                    e.printStackTrace();
                    FirebaseCrash.report(new Exception(e));
                }
                return null;
            }

            @Override
            protected void onPostExecute(GetReverseGeocode addressList) {
            }
        };
        task.execute();
    }

    /**
     * Callback type for getCityName's listener parameter.
     */
    interface OnGeocoderFinishedListener {
        void onFinished(GetReverseGeocode results);
    }

    /**
     * No paging is done for the offer list.
     */
    @Override
    public void onLoadMore(String type) {

    }

    /**
     * ImagesArray is cleared first so that calling init again for a new view does not duplicate
     * the slider pages.
     */
    private void init() {
        ImagesArray.clear();
        for(int i=0;i<IMAGES.length;i++)
            ImagesArray.add(IMAGES[i]);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(getActivity(),ImagesArray));


        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        // The indicator radius of 5 dp is converted to pixels; at a density of 2 this gives 10 px.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        NUM_PAGES =IMAGES.length;

        // Auto start of viewpager
        final Handler handler = new Handler();
        // With 2 pages the ticks go like this: currentPage 0 shows page 0 and becomes 1; 1 shows
        // page 1 and becomes 2; 2 equals NUM_PAGES, so it resets to 0 and shows page 0 again.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // The timer fires on a background thread, so each tick is posted to the Handler created on
        // the main thread, where the pager can be changed. The first tick comes after 3000 ms and
        // then every 3000 ms after that.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // After a manual swipe, the next tick selects the page already shown, so the
                // slider pauses for one tick before advancing again.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }
     /**
      * The null checks make calls before the views are bound do nothing.
      */
     public void showPbar() {
            if (pDialog!=null && pDialog.getVisibility() != View.VISIBLE){
                pDialog.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The text is only set while the error is hidden, so a second error arriving while the
         * panel is visible keeps the first message.
         */
        public void showError(String s) {
            if (tv_error.getVisibility() == View.GONE) {
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText(s);
            }
            if (mRetry.getVisibility() == View.GONE)
                mRetry.setVisibility(View.VISIBLE);
        }

        public void hidePbar() {
            if (pDialog!=null && pDialog.getVisibility() == View.VISIBLE){
                pDialog.setVisibility(View.GONE);
            }
        }

        /**
         * Puts the panel back to GONE, which is the state showError needs in order to show a new
         * message.
         */
        public void hideError() {
            if (tv_error.getVisibility() == View.VISIBLE)
                tv_error.setVisibility(View.GONE);
            if (mRetry.getVisibility() == View.VISIBLE)
                mRetry.setVisibility(View.GONE);


        }

    @Override
    public void onAppList(List<Deviceapp> list) {
        //Do Nothing
    }

    /**
     * An event whose type is "install", compared without regard to case, refetches the offers so
     * the list reflects the newly installed app; other event types do nothing in this branch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOccur event) {
        if (event != null) {
            if(event.type.equalsIgnoreCase("install")){
                Log.d("install app name",event.packageName);
                Log.d(" app install on Device",event.packageName);
                getOffers();

            }
        }else{
            Log.d("Uninstall app name",event.packageName);
            getOffers();
        }

    }

    /**
     * The dialog is built once and then reused; it cannot be cancelled, so the user must choose.
     * "Yes" opens the system location settings. Exceptions, for example when there is no activity,
     * are printed and ignored.
     */
    public void showSettingsAlert() {
        try {
            if (mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(getActivity().getString(R.string.gs_settings_alert))
                        .setTitle(getActivity().getString(R.string.gps_settings))
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.label_yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        mAlertDialog.dismiss();
                                        Intent intent = new Intent(
                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        getActivity().startActivity(intent);
                                    }
                                })
                        .setNegativeButton(getActivity().getString(R.string.label_no),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        mAlertDialog.dismiss();
                                    }
                                }).create();
            }

            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Check for GPS connection & GPS Settings
     *
     * @param context
     * @param showDialog
     * @return
     */
    public GPSTracker checkGPS(Context context, boolean showDialog) {
        // GPSTracker is a single shared instance; getLocation refreshes it before canGetLocation
        // is checked. The tracker is returned even when no location is available, and its zero
        // coordinates are then skipped by getCityName.
        GPSTracker gps = GPSTracker.getInstance(context);
        // check if GPS enabled
        gps.getLocation();
        if (gps.canGetLocation()) {

            Lg.w("Latitude: "+gps.getLatitude(),
                    "Longitude: "+gps.getLongitude());

        } else if (showDialog) {

            showSettingsAlert();
        }
        return gps;
    }

}
