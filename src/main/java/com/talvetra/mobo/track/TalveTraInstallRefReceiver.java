/*
 * Handles a Play Store referrer broadcast. It reads the "referrer" extra, pulls the UTM source,
 * medium, campaign, content and term out of it with regexes, tags the install "organic" or
 * "inorganic", and saves the map through TalveTraInstallRefIdentity. It also starts a background
 * advertising-ID lookup and, 4 seconds later, posts an "organic" or "install" event on a new
 * thread. The source and medium fields are written while parsing and read later by
 * postInstallEvent, so that method's choice depends on onReceive having run first. Nothing is
 * saved or posted when the extras or the referrer are missing.
 */
package com.talvetra.mobo.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A android broadcast receiver target that listens to payload from the Google Play Store.
 * It will save the install referrer and its UTM parameters in TalveTraInstallRefIdentity
 * and post an install event.
 *
 **/
public class TalveTraInstallRefReceiver extends BroadcastReceiver {
  /**
   * Set on every onReceive and read by GetGid on its background thread, so it must be assigned
   * before that task is executed.
   */
  private Context mcontext;

  @Override
  public void onReceive(final Context context, Intent intent) {
    // Get the Referral Intent Extras
    Bundle extras = intent.getExtras();
    mcontext = context;
    Map<String,String> install_prefs = null;
    if (extras != null) {
      // Get the Referral String
      String referrer = extras.getString("referrer");
      if (referrer != null) {
        Log.d("referer", referrer);

        // utm parameters hold "_" in their names; they are read in the else branch
        if(referrer.contains("_") && !referrer.contains("utm_")) {
          String[] install_ref = referrer.split("_");
          // split drops trailing empty strings, so a referrer of just "_" gives a zero-length
          // array; install_prefs then stays null and null is what gets saved.
          if (install_ref != null && install_ref.length > 0) {
            Log.d("referer", install_ref[0]);
            if (install_ref.length > 1) {
              Log.d("referer2", install_ref[1]);
            }

            install_prefs = new HashMap<>();
            install_prefs.put("referrer", install_ref[0]);
            // Only the text before the first underscore is searched here, except for medium, which
            // is matched on the whole referrer. For "utm_source=x_y", source becomes "x".
            Matcher sourceMatcher = UTM_SOURCE_PATTERN.matcher(install_ref[0]);
            source = find(sourceMatcher);
            if (source != null) {
              install_prefs.put("utm_source", source);
            }
            Matcher mediumMatcher = UTM_MEDIUM_PATTERN.matcher(referrer);
            medium = find(mediumMatcher);
            if (medium != null) {
              install_prefs.put("utm_medium", medium);
            }
            Matcher campaignMatcher = UTM_CAMPAIGN_PATTERN.matcher(install_ref[0]);
            String campaign = find(campaignMatcher);
            if (campaign != null) {
              install_prefs.put("utm_campaign", campaign);
            }
            Matcher contentMatcher = UTM_CONTENT_PATTERN.matcher(install_ref[0]);
            String content = find(contentMatcher);
            if (content != null) {
              install_prefs.put("utm_content", content);
            }
            Matcher termMatcher = UTM_TERM_PATTERN.matcher(install_ref[0]);
            String term = find(termMatcher);
            if (term != null) {
              install_prefs.put("utm_term", term);
            }

            // Organic needs both values, compared ignoring case: "Google-Play" with "ORGANIC"
            // gives organic, while a missing medium gives inorganic.
            if(source != null && source.equalsIgnoreCase("google-play") && medium != null && medium.equalsIgnoreCase("organic")){
              install_prefs.put("typeInstall", "organic");
            } else {
              install_prefs.put("typeInstall", "inorganic");
            }
          }
        }else{
          // Reached when the referrer has no underscore or contains "utm_"; the whole string is
          // parsed.
          install_prefs = new HashMap<>();
          install_prefs.put("referrer", referrer);
          Matcher sourceMatcher = UTM_SOURCE_PATTERN.matcher(referrer);
          source = find(sourceMatcher);
          if (source != null) {
            install_prefs.put("utm_source", source);
          }
          Matcher mediumMatcher = UTM_MEDIUM_PATTERN.matcher(referrer);
          medium = find(mediumMatcher);
          if (medium != null) {
            install_prefs.put("utm_medium", medium);
          }
          Matcher campaignMatcher = UTM_CAMPAIGN_PATTERN.matcher(referrer);
          String campaign = find(campaignMatcher);
          if (campaign != null) {
            install_prefs.put("utm_campaign", campaign);
          }
          Matcher contentMatcher = UTM_CONTENT_PATTERN.matcher(referrer);
          String content = find(contentMatcher);
          if (content != null) {
            install_prefs.put("utm_content", content);
          }
          Matcher termMatcher = UTM_TERM_PATTERN.matcher(referrer);
          String term = find(termMatcher);
          if (term != null) {
            install_prefs.put("utm_term", term);
          }

          if(source != null && source.equalsIgnoreCase("google-play") && medium != null && medium.equalsIgnoreCase("organic")){
            install_prefs.put("typeInstall", "organic");
          } else {
            install_prefs.put("typeInstall", "inorganic");
          }
        }

        // Runs in the background and writes TalveTra.sAdInfoId only when limit-ad-tracking is off.
        new GetGid().execute();
        if(TalveTra.sAdInfoId == null || TalveTra.sAdInfoId.equals("")){
          new GetGid().execute();
        }

        // Cleared here; only GetIp writes a value into it.
        TalveTra.pIpAddress = "";

        TalveTraLog.d("Install Referrer received");

        TalveTraInstallRefIdentity.getInstance().save(install_prefs);

        TalveTra.setContext(context);

        // The Timer thread waits 4000 ms before posting; the task cancels its own timer after
        // running, so that thread ends after one run.
        Timer timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
          @Override
          public void run() {
            postInstallEvent(source);
            timer.cancel();
          }
        };
        timer.schedule(doAsynchronousTask, 4000L);

      }
    }
  }

  /**
   * Shared between onReceive and the timer task, which reads them on another thread.
   */
  private String source = null;
  String medium = null;


  /**
   * Uses the same organic test as typeInstall. It builds an event named "organic" or "install"
   * with an empty second argument and runs TalveTraInstall on a fresh thread, so the caller is not
   * blocked by the send.
   */
  void postInstallEvent(String source){
    if(source != null && source.equalsIgnoreCase("google-play") && medium != null && medium.equalsIgnoreCase("organic")) {
      TalveTraEvent eventOrganic = new TalveTraEvent.Builder<>("organic", "")
              .setEvent("organic")
              .build();
      TalveTraInstall myRunnable = new TalveTraInstall(eventOrganic);
      Thread tStart_Track = new Thread(myRunnable);
      tStart_Track.start();
    }else{
      TalveTraEvent eventInstall = new TalveTraEvent.Builder<>("install", "")
              .setEvent("install")
              .build();
      TalveTraInstall myRunnable2 = new TalveTraInstall(eventInstall);
      Thread tStart_TRack2 = new Thread(myRunnable2);
      tStart_TRack2.start();
    }
  }


  /**
   * Group 2 is the value: it must follow the start or "&", and stop at "&", "#" or the end.
   * "utm_source=google-play&utm_medium=organic" gives "google-play", but "utm_source=a=b" has no
   * match, because "=" is excluded from the value.
   */
  private final Pattern UTM_SOURCE_PATTERN = Pattern.compile("(^|&)utm_source=([^&#=]*)([#&]|$)");
  private final Pattern UTM_MEDIUM_PATTERN = Pattern.compile("(^|&)utm_medium=([^&#=]*)([#&]|$)");
  private final Pattern UTM_CAMPAIGN_PATTERN = Pattern.compile("(^|&)utm_campaign=([^&#=]*)([#&]|$)");
  private final Pattern UTM_CONTENT_PATTERN = Pattern.compile("(^|&)utm_content=([^&#=]*)([#&]|$)");
  private final Pattern UTM_TERM_PATTERN = Pattern.compile("(^|&)utm_term=([^&#=]*)([#&]|$)");

  /**
   * Returns the first match's value URL-decoded as UTF-8, so "red%20shoes" or "red+shoes" becomes
   * "red shoes". It returns null when nothing matches or when a malformed "%" escape makes decode
   * throw.
   */
  private String find(Matcher matcher) {
    if (matcher.find()) {
      String param = matcher.group(2);
      if (param != null) {
        try {
          return URLDecoder.decode(param, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
          TalveTraLog.e("Could not decode a parameter into UTF-8");
        }
      }
    }
    return null;
  }


  /**
   * Sends a GET request and joins every response line, with no separators, into
   * TalveTra.pIpAddress. On any exception it prints the trace and leaves the field as it was. It
   * always returns null.
   */
  public class GetIp extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... strings) {


      try {
        String stringUrl = "http://checkip.amazonaws.com/";

        try {
          URL url = new URL(stringUrl);
              HttpURLConnection conn = (HttpURLConnection) url.openConnection();
              conn.setRequestMethod("GET");

              StringBuffer response = new StringBuffer();
              BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
              String inputLine;
              while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
              }
              in.close();

          TalveTra.pIpAddress = response.toString();

          } catch (ProtocolException e) {
              e.printStackTrace();
          } catch (MalformedURLException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          }

      } catch (Exception e) {
        e.printStackTrace();
      }

      return null;
    }

    @Override
    protected void onPostExecute(String ipAddress) {
      super.onPostExecute(ipAddress);
    }


  }


  /**
   * Reads the advertising-ID info using mcontext and stores the ID only when the user has not
   * limited ad tracking. Any exception is printed and the stored ID is left unchanged.
   */
  public class GetGid extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... strings) {

      try {

        AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mcontext);
        final String advertisingId = adInfo.getId();


        final boolean optOutEnabled = adInfo.isLimitAdTrackingEnabled();
        if(!optOutEnabled) {
          Log.i("", "advertising id is " + advertisingId);
          TalveTra.sAdInfoId = advertisingId;
        }
        else
          Log.i("", "User has opted not to use the advertising Id");

      } catch (Exception e) {e.printStackTrace();}
      return null;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
    }


  }

}
