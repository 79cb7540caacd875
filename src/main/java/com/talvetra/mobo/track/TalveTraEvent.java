/*
 * Assembles one tracking event as three JSON objects filled by a generic, chainable builder. The
 * builder's constructor gathers device, install-referrer, location and app data into an internal
 * object, and builds a parallel URL-encoded query string that is stored in that object under the
 * VALUE key. It also puts the slash-prefixed event name in the pagination object. Later setters
 * add to the internal, pagination or free-form property object. build() hands all three objects to
 * the event by reference, and getJson() merges them.
 */
package com.talvetra.mobo.track;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * An immutable holder once built: it keeps only the three JSON objects produced by its Builder and
 * exposes them as one merged object.
 */
public class TalveTraEvent {
    public static final String KEY_APP_NAME = "adosis-appname";
    public static final String KEY_OS_VER = "os_version";
    public static final String KEY_AND_ID = "android_id";
    public static final String KEY_G_ID = "google_aid";
    public static final String KEY_EPOCH = "ereplay-time";
    public static final String KEY_AOS = "os";
    public static final String KEYHELP = "&";
    public static final String KEY_E_TYPE = "event_type";
    public static final String KEY_ADINFO_IS_LAT = "adosis_lat";
    public static final String KEY_ADINFO_ID = "click_id";
    public static final String KEY_PARTNER_ID = "partner_trans_id";

    public static final String KEY_APP_VERSION_CODE = "app_version";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_CARRIER = "carrier";
    public static final String KEY_CITY = "city";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_MAC = "conv_ip";
    public static final String KEY_IP = "adosis_ip";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_PLATFORM_VER = "platform_version";
    /**
     * The two constants below name the keys for a URL and for the encoded query string; the
     * builder stores its query string under KEY_VALUE.
     */
    public static final String KEY_URL = "URL";
    public static final String KEY_VALUE = "VALUE";
    public static final String KEY_GCM_ID = "trans_id3";
    public static final String KEY_PUB_I = "sub_pub";
    public static final String KEY_WIFI_STATE = "wifi_state";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_APP_VERSION_NAME = "ea-app_version";

    // Pagination event specific keys
    public static final String KEY_PAGINATION_PROFILE = "adosis_profile";
    public static final String KEY_PAGINATION_LATITUDE = "adosis-lat";
    public static final String KEY_PAGINATION_LONGITUDE = "adosis-lon";
    public static final String KEY_PAGINATION_EMAIL = "adosis_email";
    public static final String KEY_PAGINATION_UID = "adosis_uid";
    public static final String KEY_PAGINATION_PATH = "pagination";
    public static final String KEY_PAGINATION_NEW_CUSTOMER= "adosis_newcustomer";
    public static final String KEY_PAGINATION_ACTION = "adosis_action";
    public static final String KEY_PAGINATION_PROPERTY = "adosis_property";
    public static final String KEY_PAGINATION_GROUP = "adosis_pagegroup";

    /**
     * Package-private, unlike the other keys, so only code in this package can read or write the
     * install referrer entry.
     */
    static final String KEY_INSTALL_REFERRER = "adosis_install_referrer";



    /**
     * These three fields are the builder's own objects, not copies, so anything a Builder changes
     * after build() also shows up in this event.
     */
    private JSONObject mJInterior;
    private JSONObject mJPagination;
    JSONObject mJProperties;

    /**
     * Protected so that events are normally made through Builder.build(), including from
     * subclasses of the builder.
     */
    protected TalveTraEvent(Builder builder) {
        mJInterior = builder.AInterior;
        mJPagination = builder.APagination;
        mJProperties = builder.AProperties;

    }

    /**
     * Argument order is internal, pagination, properties; how clashing keys across the three
     * objects are resolved is decided by TalveTraJsonUtils.merge.
     */
    protected JSONObject getJson() {
        return TalveTraJsonUtils.merge(this.mJInterior,this.mJPagination, this.mJProperties);
    }

    /**
     * Builds an event to be tracked. It can be customised by adding set methods in
     * classes extending this builder.
     */
    public static class Builder<T extends Builder> {
        /**
         * The three objects are final and made fresh in the constructor; setters only add to them
         * and never replace them.
         */
        protected final JSONObject AProperties;
        protected final JSONObject AInterior;
        protected final JSONObject APagination ;
        protected String event;
        /**
         * fcmId decides the trans_id3 entry: an empty or null value falls back as handled at the
         * end of initInternalParams.
         */
        protected String fcmId = "";
        /**
         * Accumulates the key=value& query string; it stays null until initInternalParams runs, so
         * setters that append to it rely on the constructor having finished.
         */
        StringBuilder stringBuilder = null;



        /**
         * The event argument must be non-null, because startsWith is called on it. The field keeps
         * the name as given, while the pagination path uses a copy with a leading slash. For
         * example, "purchase" gives event_type=purchase and pagination=/purchase.
         */
        public Builder(String event, String fcmId) {
            this.AProperties = new JSONObject();
            this.AInterior = new JSONObject();
            this.APagination = new JSONObject();

            this.event = event;
            this.fcmId = fcmId;
            // Only the local parameter is rewritten here; this.event was already assigned above
            // and keeps the unprefixed name.
            if (!event.startsWith("/")) {
                event = "/" + event;
            }
            // Runs before the pagination path is stored and after event and fcmId are assigned,
            // because initInternalParams reads both fields.
            initInternalParams();

            TalveTraJsonUtils.put(this.APagination, KEY_PAGINATION_PATH, event);
        }

        /**
         * Each step appends an encoded key=value& pair to stringBuilder and puts the same value
         * into AInterior, so the query string and the JSON carry matching keys. If UTF-8 were
         * unsupported, the exception would stop all remaining steps and only the stack trace would
         * be printed.
         */
        private void initInternalParams() {
            try {
                String refer = null;
                String referType = null;
                stringBuilder = new StringBuilder();
                // The referrer and its type come from the shared TalveTraInstallRefIdentity
                // singleton, so they reflect whatever that object holds when the builder is
                // created.
                refer = TalveTraInstallRefIdentity.getInstance().getInstallReferrer();
                referType = TalveTraInstallRefIdentity.getInstance().getInstallReferrerType();
                try {
                    // The referrer type is compared case-insensitively. "organic" stores the fixed
                    // click_id 1322, "inorganic" stores the referrer string or an empty value, and
                    // any other or missing type stores an empty click_id.
                    if (referType != null && !referType.equals("") && referType.equalsIgnoreCase("organic")) {
                        stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_ADINFO_ID, "UTF-8") + "=" + URLEncoder.encode("1322", "UTF-8") + "&");
                        TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_ADINFO_ID, "1322");
                    } else if (referType != null && !referType.equals("") && referType.equalsIgnoreCase("inorganic")) {
                        if (refer != null && !refer.isEmpty()) {
                            stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_ADINFO_ID, "UTF-8") + "=" + URLEncoder.encode(refer, "UTF-8") + "&");
                            TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_ADINFO_ID, refer);
                        } else {
                            stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_ADINFO_ID, "UTF-8") + "=&");
                            TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_ADINFO_ID, "");
                        }
                    } else {
                        // Encoding an empty string yields an empty string, so this produces the
                        // same click_id=& pair as the explicit branches.
                        stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_ADINFO_ID, "UTF-8") + "=" + URLEncoder.encode("", "UTF-8") + "&");
                        TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_ADINFO_ID, "");
                    }
                }catch (IllegalArgumentException e){
                }

                // event here is the field, so event_type carries the name without the leading
                // slash added in the constructor.
                if(event != null) {
                    stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_E_TYPE, "UTF-8") + "=" + URLEncoder.encode(event, "UTF-8") + "&");
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_E_TYPE, event);
                }else{
                    stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_E_TYPE, "UTF-8") + "=&");
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_E_TYPE, event);
                }

                // A null Android ID still produces the key with an empty value in the query
                // string, so the key is always present there.
                if(TalveTra.getAndroidId() != null ) {
                    stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_AND_ID, "UTF-8") + "=" + URLEncoder.encode(TalveTra.getAndroidId(), "UTF-8") + "&");
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_AND_ID, TalveTra.getAndroidId());
                }else{
                    stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_AND_ID, "UTF-8") + "=&");
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_AND_ID, TalveTra.getAndroidId());
                }
                if(TalveTra.sAdInfoId != null) {
                    stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_G_ID, "UTF-8") + "=" + URLEncoder.encode(TalveTra.sAdInfoId, "UTF-8") + "&");
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_G_ID, TalveTra.sAdInfoId);
                }else{
                    // The key is appended without URLEncoder here; the result is identical because
                    // google_aid contains no characters that need encoding.
                    stringBuilder.append( KEY_G_ID + "=&");
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_G_ID, TalveTra.sAdInfoId);
                }

                // Adds app_version to both outputs, and ea-app_version only to the JSON, before
                // the SDK version pair.
                setVersionCodeAndVersionName();// application version code and version name

                stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_SDK_VERSION, "UTF-8") + "=" + URLEncoder.encode("2.6","UTF-8") + "&");
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_SDK_VERSION, "2.6");

                // The carrier is always sent empty in both the query string and the JSON.
                stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_CARRIER, "UTF-8") + "=&");
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_CARRIER, "");

                // City and country come from the shared preferences under CITY and COUNTRY. An
                // empty stored value yields an empty pair in the query string; the JSON side
                // re-reads the preference with a null default.
                if(TalveTra.adosizAppPreferences != null) {


                    String city = TalveTra.adosizAppPreferences.getString("CITY", "");
                    if(!city.isEmpty()) {
                        stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_CITY, "UTF-8") + "=" + URLEncoder.encode(city, "UTF-8") + "&");
                        TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_CITY, TalveTra.adosizAppPreferences.getString("CITY", null));
                    }else{
                        stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_CITY, "UTF-8") + "=&");
                        TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_CITY, TalveTra.adosizAppPreferences.getString("CITY", null));
                    }


                    String country = TalveTra.adosizAppPreferences.getString("COUNTRY", "");
                    if(!country.isEmpty()){
                        stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_COUNTRY, "UTF-8") + "=" + URLEncoder.encode(TalveTra.adosizAppPreferences.getString("COUNTRY", ""), "UTF-8") + "&");
                        TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_COUNTRY, TalveTra.adosizAppPreferences.getString("COUNTRY", null));
                    }else{
                        stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_COUNTRY, "UTF-8") + "=&");
                        TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_COUNTRY, TalveTra.adosizAppPreferences.getString("COUNTRY", null));
                    }

                }else{



                        String city = TalveTra.adosizAppPreferences.getString("CITY", "");
                        if(!city.isEmpty()) {
                            stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_CITY, "UTF-8") + "=" + URLEncoder.encode(city, "UTF-8") + "&");
                            TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_CITY, TalveTra.adosizAppPreferences.getString("CITY", null));
                        }else{
                            stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_CITY, "UTF-8") + "=&");
                            TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_CITY, TalveTra.adosizAppPreferences.getString("CITY", null));
                        }

                        String country = TalveTra.adosizAppPreferences.getString("COUNTRY", "");
                        if(!country.isEmpty()){
                            stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_COUNTRY, "UTF-8") + "=" + URLEncoder.encode(TalveTra.adosizAppPreferences.getString("COUNTRY", ""), "UTF-8") + "&");
                            TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_COUNTRY, TalveTra.adosizAppPreferences.getString("COUNTRY", null));
                        }else{
                            stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_COUNTRY, "UTF-8") + "=&");
                            TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_COUNTRY, TalveTra.adosizAppPreferences.getString("COUNTRY", null));
                        }

                }

                // The Wi-Fi state is concatenated without URL encoding, so its string form goes
                // into the query as is.
                stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_WIFI_STATE,"UTF-8") + "=" + TalveTra.getWifi() +"&");
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_WIFI_STATE, TalveTra.getWifi());

                // The literal key matches KEY_PARTNER_ID; the partner transaction id is always
                // empty.
                stringBuilder.append("partner_trans_id" + "=&");
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_PARTNER_ID, "");

                // The imei key carries the same getAndroidId() value as android_id.
                if(TalveTra.getAndroidId() != null) {
                    // Uses the same null handling as android_id above, so both keys are either
                    // filled with the same value or left empty.
                    stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_IMEI, "UTF-8") + "=" + URLEncoder.encode(TalveTra.getAndroidId(), "UTF-8") + "&");
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_IMEI, TalveTra.getAndroidId());
                }else {
                    stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_IMEI, "UTF-8") + "=" + "&");
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_IMEI, TalveTra.getAndroidId());
                }
                // platform is the capitalised "Android", while os further down is the lower-case
                // "android".
                stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_PLATFORM, "UTF-8") + "=Android&");
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_PLATFORM, "Android");


                // The platform version prefixes the release string with "Android"; a device
                // reporting release "13" yields platform_version=Android13.
                stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_PLATFORM_VER, "UTF-8") + "=Android" + URLEncoder.encode(android.os.Build.VERSION.RELEASE, "UTF-8") + "&");
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_PLATFORM_VER, "Android" + android.os.Build.VERSION.RELEASE);

                stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_AOS, "UTF-8") + "=android&");
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_AOS, "android");
                stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_OS_VER, "UTF-8") + "=" + URLEncoder.encode(android.os.Build.VERSION.RELEASE, "UTF-8") + "&");
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_OS_VER, android.os.Build.VERSION.RELEASE);
                // This pair ends without a trailing "&" and is the last pair added in this method.
                // With no fcmId, the query string carries "fcm" while the JSON carries an empty
                // string.
                if(fcmId != null && !fcmId.equals("") ) {
                    stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_GCM_ID, "UTF-8") + "=" + URLEncoder.encode(fcmId, "UTF-8"));
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_GCM_ID, fcmId);
                }else{
                    stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_GCM_ID, "UTF-8") + "=" + URLEncoder.encode("fcm", "UTF-8"));
                    TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_GCM_ID, "");
                }


                // Stores a snapshot of the query string as built so far; anything appended to
                // stringBuilder afterwards is not in this VALUE entry.
                TalveTraJsonUtils.put(this.AInterior,TalveTraEvent.KEY_VALUE,stringBuilder.toString());

                // The full query string, including the device identifiers, is written to the debug
                // log.
                TalveTraLog.d(stringBuilder.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the host app's package info through the shared context. Any exception, including a
         * null context, is logged and not rethrown. A failure after the name is stored leaves
         * app_version out of both outputs.
         */
        private void setVersionCodeAndVersionName() {
            Context context = TalveTra.getContext();
            try {

                // Flags 0 requests only the basic package info, which is enough for versionName
                // and versionCode.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_APP_VERSION_NAME,pInfo.versionName);

                // The numeric version code is sent as a string in both the query string and the
                // JSON.
                stringBuilder.append(URLEncoder.encode(TalveTraEvent.KEY_APP_VERSION_CODE, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(pInfo.versionCode), "UTF-8") + "&");
                TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_APP_VERSION_CODE, String.valueOf(pInfo.versionCode));
            } catch (Exception e) {
                TalveTraLog.e("Error while getting package manager / package info. Error : " + (null == e ? "null" : e.getMessage()));
            }
        }

        /**
         * Free-form values go into AProperties, the third object merged by getJson. The unchecked
         * cast to T keeps chaining typed as the subclass builder.
         */
        public T set(String key, String value) {
            TalveTraJsonUtils.put(this.AProperties, key, value);
            return (T) this;
        }

        /**
         * Protected, so integer properties can only be added by subclasses or classes in this
         * package.
         */
        protected T set(String key, int value) {
            TalveTraJsonUtils.put(this.AProperties, key, value);
            return (T) this;
        }

        /**
         * Coordinates are stored as their Java string form, for example 12.5 becomes "12.5", under
         * the adosis-lat and adosis-lon keys.
         */
        public T setLocation(double latitude, double longitude) {
            TalveTraJsonUtils.put(this.APagination, TalveTraEvent.KEY_PAGINATION_LATITUDE, String.valueOf(latitude));
            TalveTraJsonUtils.put(this.APagination, TalveTraEvent.KEY_PAGINATION_LONGITUDE, String.valueOf(longitude));
            return (T) this;
        }

        /**
         * Only true writes a value ("1"); false leaves the pagination object unchanged and does
         * not remove an earlier flag.
         */
        public T setNewCustomer(boolean newCustomer){
            if(newCustomer){
                TalveTraJsonUtils.put(this.APagination, TalveTraEvent.KEY_PAGINATION_NEW_CUSTOMER, String.valueOf(1));
            }
            return (T) this;
        }

        /**
         * An empty or null email only logs a warning; the value is still stored.
         */
        public T setEmail(String email) {
            if (TextUtils.isEmpty(email)) {
                TalveTraLog.w("Email is empty");
            }
            TalveTraJsonUtils.put(this.APagination, TalveTraEvent.KEY_PAGINATION_EMAIL, email);
            return (T) this;
        }

        /**
         * Overwrites event_type in the JSON and appends a second, unencoded event_type pair to
         * stringBuilder. The VALUE entry already stored at construction is not changed.
         */
        public T setEvent(String event) {
            if (TextUtils.isEmpty(event)) {
                TalveTraLog.w("Event is empty");
            }
            stringBuilder.append(KEY_E_TYPE + "=" + event + "&");
            TalveTraJsonUtils.put(this.AInterior, TalveTraEvent.KEY_E_TYPE, event);
            return (T) this;
        }

        /**
         * The order id is appended to the query string without URL encoding and stored in
         * AInterior under the literal key order_id.
         */
        public T setOrderId(String orderID) {
            if (TextUtils.isEmpty(orderID)) {
                TalveTraLog.w("OrderId is empty");
            }
            stringBuilder.append("order_id" + "=" + orderID + "&");
            TalveTraJsonUtils.put(this.AInterior, "order_id", orderID);
            return (T) this;
        }

        /**
         * Same pattern as setOrderId under order_value; the warning text it logs names OrderId.
         */
        public T setOrderValue(String orderValue) {
            if (TextUtils.isEmpty(orderValue)) {
                TalveTraLog.w("OrderId is empty");
            }
            stringBuilder.append("order_value" + "=" + orderValue + "&");
            TalveTraJsonUtils.put(this.AInterior, "order_value", orderValue);
            return (T) this;
        }

        /**
         * Appends user_id unencoded and stores it under KEY_USER_ID; an empty value is still
         * stored after the warning.
         */
        public T setUserId(String userId) {
            if (TextUtils.isEmpty(userId)) {
                TalveTraLog.w("User Id is empty");
            }
            stringBuilder.append("user_id" + "=" + userId + "&");
            TalveTraJsonUtils.put(this.AInterior, KEY_USER_ID, userId);
            return (T) this;
        }

        /**
         * Unlike most setters, an empty or null uid is not stored; it only logs a warning.
         */
        public T setUID(String uid) {
            if (!TextUtils.isEmpty(uid)) {
                TalveTraJsonUtils.put(this.APagination, TalveTraEvent.KEY_PAGINATION_UID, uid);
            } else {
                TalveTraLog.w("UID is empty, should not be.");
            }
            return (T) this;
        }

        /**
         * Stored as given, with no empty check, in the pagination object.
         */
        public T setProfile(String profile) {
            TalveTraJsonUtils.put(this.APagination, TalveTraEvent.KEY_PAGINATION_PROFILE, profile);
            return (T) this;
        }

        public T setPageGroup(String group) {
            TalveTraJsonUtils.put(this.APagination, TalveTraEvent.KEY_PAGINATION_GROUP, group);
            return (T) this;
        }

        /**
         * Nests the action's JSON object under adosis_action, so the action must be non-null for
         * getJson() to be called on it.
         */
        public T setAction(TalveTraAction adosisAction) {
            TalveTraJsonUtils.put(this.APagination, TalveTraEvent.KEY_PAGINATION_ACTION, adosisAction.getJson());
            return (T) this;
        }

        /**
         * Nests the property's JSON object under adosis_property; the property must be non-null.
         */
        public T setProperty(TalveTraCentricProperty property) {
            TalveTraJsonUtils.put(this.APagination, TalveTraEvent.KEY_PAGINATION_PROPERTY, property.getJson());
            return (T) this;
        }

        /**
         * Can be called more than once; each event shares the same three JSON objects with this
         * builder.
         */
        public TalveTraEvent build() {
            return new TalveTraEvent(this);
        }
    }


}
