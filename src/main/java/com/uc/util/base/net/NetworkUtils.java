package com.uc.util.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc.util.base.context.AppContextHolder;

/**
 * The current network as a short name: "wifi", "mobile", other type names in lower case, or
 * "no_network".
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static String getNetworkType() {
        Context context = AppContextHolder.getAppContext();
        // Without an app context the answer is "no_network", the same as having no connection.
        if (context == null) {
            return "no_network";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "no_network";
        }
        // The type name is lower-cased, e.g. "WIFI" becomes "wifi". A connected network with no
        // type name gives "unknown".
        return info.getTypeName() != null ? info.getTypeName().toLowerCase() : "unknown";
    }
}
