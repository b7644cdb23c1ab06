// Stand-in for the Apollo SDK's network monitor (com.uc.apollo.android.NetworkMonitor; native core,
// a host; not served): reads the connection type from the platform's ConnectivityManager with the
// context given to Apollo's Initializer and tells registered listeners when it is told of a change.
package com.uc.apollo.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc.apollo.Settings;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkMonitor {
    public enum NetworkType { NONE, WIFI, MOBILE, OTHER }

    public interface NetworkChangeListener {
        void onNetworkChanged(NetworkType networkType);
    }

    private static final NetworkMonitor sInstance = new NetworkMonitor();
    private final CopyOnWriteArrayList<NetworkChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return sInstance;
    }

    public void addListener(NetworkChangeListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeListener(NetworkChangeListener listener) {
        mListeners.remove(listener);
    }

    /** The host calls this when the connection changes; every listener hears the current type. */
    public void notifyNetworkChanged() {
        NetworkType type = getNetworkType();
        for (NetworkChangeListener listener : mListeners) {
            listener.onNetworkChanged(type);
        }
    }

    public static NetworkType getNetworkType() {
        Context context = Settings.getContext();
        if (context == null) {
            return NetworkType.NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.MOBILE;
        }
        return NetworkType.OTHER;
    }

    public static boolean isMobileNetwork() {
        return getNetworkType() == NetworkType.MOBILE;
    }
}
