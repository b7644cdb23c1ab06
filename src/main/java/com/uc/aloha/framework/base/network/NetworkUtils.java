/*
 * Reads connectivity, network type, an IPv4 address and the Wi-Fi name from system services
 * through the SDK's app context; each call queries afresh and nothing is cached. It also keeps a
 * process-wide list of listeners. These listeners hear the snapshots that other code builds and
 * passes to notifyListeners.
 */
package com.uc.aloha.framework.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's network state as the SDK reads it, and the listeners told when it changes.
 */
public final class NetworkUtils {
    /** A snapshot of the network, taken when the connectivity changed. */
    public static final class NetworkState {
        /**
         * Nothing here fills these fields; whoever builds the snapshot sets them before notifying.
         */
        public NetworkInfo activeNetworkInfo;
        public boolean connected;
        public boolean mobileConnected;
        public String simState;
        public String ipAddress;
        public String networkType;
        public String wifiSsid;
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(NetworkState state);
    }

    /**
     * Copy-on-write, so a listener added while notifying neither breaks the loop nor hears the
     * change in progress; adding the same listener twice makes it hear each change twice.
     */
    private static final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();

    private NetworkUtils() {
    }

    public static void addListener(NetworkStateListener listener) {
        listeners.add(listener);
    }

    public static void notifyListeners(NetworkState state) {
        // Listeners run on the caller's thread in the order they were added; an exception from one
        // stops the rest.
        for (NetworkStateListener listener : listeners) {
            listener.onNetworkStateChanged(state);
        }
    }

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) AlohaRuntime.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives null, which the checks below treat as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // Only the mobile type counts, so a connected Wi-Fi network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** "wifi", "mobile", another type's name in lower case, or "none". */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Example: a connected network whose type name is "WIFI" gives "wifi".
        return info.getTypeName().toLowerCase();
    }

    /** The first IPv4 address of an interface that is up and not the loopback, or "". */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them, and
            // IPv6 addresses are skipped; a null interface list or any error ends in "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface to read
        }
        return "";
    }

    public static String getWifiSsid() {
        WifiManager manager = (WifiManager) AlohaRuntime.getAppContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // The SSID is returned as the system reports it, including any surrounding quotes.
        return info == null ? "" : info.getSSID();
    }
}
