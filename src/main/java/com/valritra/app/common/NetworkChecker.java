package com.valritra.app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valritra.app.App;

public class NetworkChecker {

    /**
     * True when the active network is connected. A null context (e.g. getActivity() of a detached
     * fragment) falls back to the application context.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            context = App.getInstance();
        }
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
