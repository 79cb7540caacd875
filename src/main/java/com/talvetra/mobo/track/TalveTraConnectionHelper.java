package com.talvetra.mobo.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class TalveTraConnectionHelper {

    static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
