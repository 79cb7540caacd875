/*
 * Sends one tracking event as an HTTP GET whose query string comes from the event's JSON, and
 * remembers which events were delivered. postData takes a JSON array and reads its first object.
 * It either uses that object's VALUE field as the query or, when click_id is empty, rebuilds the
 * query from device and referrer data with recomposeData. Before sending, getEventStatus and
 * checkExit look up the event type in the SENT_EVENT preference list so that install and organic
 * events go out once. After a 200 reply, refereshData and refereshValue append the event to that
 * list and set AdosizAppUtils.EVENT_INSTALL.
 */
package com.talvetra.mobo.track;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talvetra.mobo.util.AdosizAppPreferences;
import com.talvetra.mobo.util.AdosizAppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TalveTraHttpClient {
    /**
     * Default Connect timeout.
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT = 5000;

    /**
     * Used for both the connect and the read timeout of each request, in milliseconds.
     */
    private static volatile int mTimeOut = DEFAULT_CONNECTION_TIMEOUT;

    /**
     * Sends the data to the TalveTra servers.
     *
     * @param postData postData.
     * @return true if data was sent successfully or does not need to be sent,
     * false otherwise. The request is assumed as successful if and only if
     * the response HTTP status code is 200.
     */
    public synchronized static boolean postData(String postData) {
        TalveTraLog.d("-> posting data : " + postData);
        JSONArray postObject = null;
        JSONObject json = null;
        String finalUrl = null;
        boolean status = false;
        try {

            // Because the method is synchronized, the SENT_EVENT check and the later recording of
            // the event run with no other post in between, so two concurrent calls for the same
            // install event cannot both pass the check.
            if (postData != null) {
                postObject = new JSONArray(postData);

                if (postObject != null && postObject.length() > 0) {

                    // Only the first element is used; any further elements in the array are
                    // ignored.
                    json = postObject.getJSONObject(0);

                    if (json != null) {
                        // getString throws JSONException when VALUE is missing, which ends in the
                        // catch below and a false result.
                        finalUrl = json.getString("VALUE");
                        TalveTraLog.d("-> posting value server : " + finalUrl);

                        if (json.has("click_id") == true) {


                            final String c_id = json.getString("click_id");
                            final String evenType = json.optString("event_type");

                            // A non-empty click_id keeps VALUE as the query; an empty click_id
                            // together with an event type makes the query be rebuilt locally.
                            if (c_id != null && !c_id.isEmpty()) {

                                if (json.has("event_type") == true) {

                                    String eventSend = json.getString("event_type");
                                    // an install / organic event that was already sent is not posted again
                                    if (eventSend != null && !eventSend.equals("") == true && (eventSend.equals("install") || eventSend.equals("organic")) == true) {

                                        // getEventStatus looks in the stored SENT_EVENT list;
                                        // returning true here reports success without any request
                                        // being made.
                                        boolean statusEvent = getEventStatus(eventSend);
                                        if (statusEvent == true) {

                                            return true;
                                        }

                                    }
                                }

                            } else if (evenType != null && !evenType.equals("")) {

                                // The rebuilt query replaces VALUE completely; for event type
                                // purchase it starts
                                // click_id=...&event_type=purchase&android_id=...
                                finalUrl = recomposeData(evenType);
                                if (finalUrl == null) {
                                    return false;
                                }

                                if (json.has("event_type") == true) {

                                    String eventSend = json.getString("event_type");
                                    if (eventSend != null && !eventSend.equals("") == true && (eventSend.equals("install") || eventSend.equals("organic")) == true) {

                                        boolean statusEvent = getEventStatus(eventSend);
                                        if (statusEvent == true) {

                                            return true;
                                        }

                                    }
                                }
                            }
                        }

                        // This check runs for every object, whether or not click_id is present,
                        // and it uses equalsIgnoreCase where the checks above are case-sensitive.
                        if (json.has("event_type") == true) {

                            String eType = json.getString("event_type");

                            if (eType != null && eType.isEmpty() == false && (eType.equalsIgnoreCase("install") || eType.equalsIgnoreCase("organic")) == true) {

                                // refereshValue sets this in-memory flag after a delivered install
                                // or organic event, so later posts skip without reading
                                // preferences.
                                if (AdosizAppUtils.EVENT_INSTALL == true) {
                                    return true;
                                }
                            }

                            // An event_type that is present but empty means there is nothing to
                            // send, which is reported as success.
                            if (eType==null || eType.equals("") == true) {
                                return true;
                            }
                        }
                    }
                }
            }

            URLEncoder.encode("https://conv.tracker.example/tracking/postback?" + finalUrl + "&sdkEnabled=true&sdk_camp_id=YOUR_CAMPAIGN_ID&sdk_pub_id=YOUR_PUBLISHER_ID", "UTF-8");
            String urlTest = "https://conv.tracker.example/tracking/postback?" + finalUrl + "&sdkEnabled=true&sdk_camp_id=YOUR_CAMPAIGN_ID&sdk_pub_id=YOUR_PUBLISHER_ID";

            TalveTraLog.d("->url final : " + urlTest);

            // finalUrl is appended as-is after the ?, so it must already be an encoded query
            // string; the fixed parameters follow after an &, which is why recomposeData ends
            // without a trailing &.
            URL url = new URL("https://conv.tracker.example/tracking/postback?" + finalUrl + "&sdkEnabled=true&sdk_camp_id=YOUR_CAMPAIGN_ID&sdk_pub_id=YOUR_PUBLISHER_ID");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(mTimeOut);
            conn.setReadTimeout(mTimeOut);

            if (postData == null) {
                // No body is written in either case, so HttpURLConnection sends the request as a
                // GET.
                conn.setDoOutput(false);
            }

            // getResponseCode performs the request; a timeout or network error here lands in the
            // IOException catch.
            final int statusCode = conn.getResponseCode();
            TalveTraLog.d("-> response code: " + statusCode);
            if (conn.getResponseCode() == 200) {

                // The body is read, but its content does not change the outcome: any 200 reply
                // records the event and yields true.
                String message = TalveTraHelper.toString(conn.getInputStream());
                if (message != null) {
                    // Recording the event type in SENT_EVENT is what makes later install or
                    // organic posts return early.
                    refereshData(json);
                    status = true;
                } else {
                    refereshData(json);
                    status = true;
                }
            }

        } catch (final IOException e) {
            TalveTraLog.e("postData failed : " + e);
            status = false;
        } catch (JSONException e) {

            TalveTraLog.e("postData failed : " + e);
            status = false;
        }
        // Non-200 replies leave status false, so the caller can queue the event for a retry.
        return status;
    }


    /**
     * Builds a URL-encoded query string that describes the device and install source for the given
     * event type, in a fixed parameter order from click_id to os_version. click_id comes from the
     * install referrer: organic gives a fixed value, inorganic gives the referrer itself or an
     * empty value, and anything else gives an empty value. For example, an inorganic install with
     * referrer abc and event type purchase starts click_id=abc&event_type=purchase&. On an
     * encoding failure the partial text is dropped and an empty string is returned.
     */
    private static String recomposeData(String eventSend) {

        String url = "";
        try {

            StringBuilder sb = new StringBuilder();

            String refer = TalveTraInstallRefIdentity.getInstance().getInstallReferrer();
            String referType = TalveTraInstallRefIdentity.getInstance().getInstallReferrerType();
            if (referType != null && !referType.equals("") && referType.equalsIgnoreCase("organic")) {

                sb.append(URLEncoder.encode("click_id", "UTF-8") + "=" + URLEncoder.encode("1322", "UTF-8") + "" + "&");
            } else if (referType != null && !referType.equals("") && referType.equalsIgnoreCase("inorganic")) {
                if (refer != null && !refer.isEmpty()) {
                    sb.append(URLEncoder.encode("click_id", "UTF-8") + "=" + URLEncoder.encode(refer, "UTF-8") + "" + "&");
                } else {
                    sb.append(URLEncoder.encode("click_id", "UTF-8") + "=" + URLEncoder.encode("", "UTF-8") + "" + "&");
                }

            } else {
                sb.append(URLEncoder.encode("click_id", "UTF-8") + "=" + URLEncoder.encode("", "UTF-8") + "&");
            }

            if (eventSend != null) {
                sb.append(URLEncoder.encode("event_type", "UTF-8") + "=" + URLEncoder.encode(eventSend, "UTF-8") + "&");
            } else {
                sb.append(URLEncoder.encode("event_type", "UTF-8") + "=" + "&");
            }
            if (TalveTra.getAndroidId() != null) {
                sb.append(URLEncoder.encode("android_id", "UTF-8") + "=" + URLEncoder.encode(TalveTra.getAndroidId(), "UTF-8") + "&");
            } else {
                sb.append(URLEncoder.encode("android_id", "UTF-8") + "=" + "&");
            }
            if (TalveTra.sAdInfoId != null) {
                sb.append(URLEncoder.encode("google_aid", "UTF-8") + "=" + URLEncoder.encode(TalveTra.sAdInfoId, "UTF-8") + "&");
            } else {
                sb.append("google_aid" + "=" + "&");
            }
            final Context context = TalveTra.getContext();
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

                // app_version is the numeric versionCode; if the package lookup fails, the
                // parameter is left out entirely rather than sent empty.
                sb.append(URLEncoder.encode("app_version", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(packageInfo.versionCode), "UTF-8") + "&");
            } catch (Exception e) {
                TalveTraLog.e("Error while getting package manager / package info. " + "Error : " + (e == null ? "null" : e.getMessage()));
            }

            sb.append(URLEncoder.encode("sdk_version", "UTF-8") + "=" + URLEncoder.encode("2.6", "UTF-8") + "&");

            sb.append(URLEncoder.encode("carrier", "UTF-8") + "=" + "&");

            if (TalveTra.adosizAppPreferences != null) {
                String strCity = TalveTra.adosizAppPreferences.getString("CITY", "");
                if (!strCity.isEmpty()) {
                    sb.append(URLEncoder.encode("city", "UTF-8") + "=" + URLEncoder.encode(strCity, "UTF-8") + "&");
                } else {
                    sb.append(URLEncoder.encode("city", "UTF-8") + "=" + "&");
                }

                String strCountry = TalveTra.adosizAppPreferences.getString("COUNTRY", "");
                if (!strCountry.isEmpty()) {
                    sb.append(URLEncoder.encode("country", "UTF-8") + "=" + URLEncoder.encode(TalveTra.adosizAppPreferences.getString("COUNTRY", ""), "UTF-8") + "&");
                } else {
                    sb.append(URLEncoder.encode("country", "UTF-8") + "=" + "&");
                }
            }
            else {
                // no stored preferences: city and country stay empty
                sb.append(URLEncoder.encode("city", "UTF-8") + "=" +"&");
                sb.append(URLEncoder.encode("country", "UTF-8") + "=" + "&");
            }

            // wifi_state is appended exactly as getWifi returns it, without URL encoding.
            sb.append(URLEncoder.encode("wifi_state", "UTF-8") + "=" + TalveTra.getWifi() + "&");

            sb.append("partner_trans_id" + "=" + "&");

            // imei carries the Android ID, or an empty value when there is none.
            sb.append(URLEncoder.encode("imei", "UTF-8") + "=" + URLEncoder.encode(TalveTra.getAndroidId() != null ? TalveTra.getAndroidId() : "", "UTF-8") + "&");
            sb.append(URLEncoder.encode("platform", "UTF-8") + "=" +"Android"+"&");
            // platform_version joins the word Android and the release string with no separator, so
            // release 13 gives Android13.
            sb.append(URLEncoder.encode("platform_version", "UTF-8") + "=" +"Android"+URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8")+"&");
            sb.append(URLEncoder.encode("os", "UTF-8") + "=" + "android"+"&");
            // The last parameter has no trailing & because postData adds its own & before the
            // fixed parameters.
            sb.append(URLEncoder.encode("os_version", "UTF-8") + "=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8"));

            url = sb.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Reads event_type from the posted object and records it; a missing key throws JSONException,
     * which is only printed, so nothing is recorded.
     */
    private static void refereshData(JSONObject json) {

        if (json != null) {
            try {
                String event_type = json.getString("event_type");

                if (event_type != null && !TextUtils.isEmpty(event_type)) {

                    refereshValue(event_type);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the event type to the SENT_EVENT list in preferences, converting between the stored
     * string and a list with TalveTraHelper. The list is not checked for duplicates, so repeated
     * deliveries add repeated entries. Install and organic also set EVENT_INSTALL, even when no
     * Context is available and nothing is stored.
     */
    private static void refereshValue(String event_type) {

        ArrayList<String> eventArray = new ArrayList<>();

        String ValueSaved = "";
        Context context = TalveTra.getContext();
        if (context != null) {

            AdosizAppPreferences adosizAppPreferences = new AdosizAppPreferences(TalveTra.getContext());
            if (adosizAppPreferences != null) {

                ValueSaved = adosizAppPreferences.getString("SENT_EVENT", "");
                if (TextUtils.isEmpty(ValueSaved) == false) {

                    eventArray = TalveTraHelper.convertToArray(ValueSaved);
                }

                eventArray.add(event_type);
                ValueSaved = TalveTraHelper.convertToString(eventArray);

                adosizAppPreferences.putString("SENT_EVENT", ValueSaved);

                if ("install".equalsIgnoreCase(event_type) || "organic".equalsIgnoreCase(event_type)) {

                    AdosizAppUtils.EVENT_INSTALL = true;
                }

            }
        } else {
            if ("install".equalsIgnoreCase(event_type) || "organic".equalsIgnoreCase(event_type)) {

                AdosizAppUtils.EVENT_INSTALL = true;
            }
            Log.d("Context", "is null");
        }

    }

    /**
     * Reports whether the event type is already in the stored SENT_EVENT list, compared
     * case-insensitively through checkExit. An empty list or a missing Context gives false;
     * without a Context, an install or organic type still sets EVENT_INSTALL.
     */
    private static boolean getEventStatus(String event_type) {

        boolean status = false;
        ArrayList<String> eventArray = new ArrayList<>();

        String ValueSaved = "";
        Context context = TalveTra.getContext();
        if (context != null) {

            AdosizAppPreferences adosizAppPreferences = new AdosizAppPreferences(TalveTra.getContext());
            if (adosizAppPreferences != null) {

                ValueSaved = adosizAppPreferences.getString("SENT_EVENT", "");
                if (ValueSaved != null && TextUtils.isEmpty(ValueSaved) == false) {


                    status = checkExit(TalveTraHelper.convertToArray(ValueSaved), event_type);

                    return status;
                }

            }
        } else {
            if ("install".equalsIgnoreCase(event_type) || "organic".equalsIgnoreCase(event_type)) {

                AdosizAppUtils.EVENT_INSTALL = true;
            }
            Log.d("Context", "is null");
        }

        return status;
    }

    /**
     * Linear, case-insensitive search; a null or empty list or an empty event gives false.
     */
    public static boolean checkExit(ArrayList<String> array, String event) {

        if (array != null && array.size() > 0 && TextUtils.isEmpty(event) == false) {

            for (int i = 0; i < array.size(); i++) {

                String eventTemp = array.get(i);

                if (eventTemp.equalsIgnoreCase(event)) {
                    return true;
                }

            }
        }
        return false;
    }

}
