/*
 * Reports the device's network state for analytics: the connection class, the mobile generation,
 * the Wi-Fi band and the MAC address. getNetworkType asks the system directly each time. The other
 * type checks read a two-slot static cache instead. updateNetworkInfo fills that cache on the
 * first read, and it refills it on a background task that register schedules at once and again on
 * every connectivity broadcast. That one shared task carries the most recently supplied context,
 * and after refreshing the cache it also calls ReceiverHelper.refresh and StorageManager.update.
 */
package com.alibaba.analytics.core.network;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.TaskScheduler;
import com.alibaba.analytics.utils.StorageManager;
import com.alibaba.analytics.core.AnalyticsContext;

import java.net.NetworkInterface;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;

public final class NetworkUtil {
    /**
     * Slot 0 holds the connection class ("Wi-Fi", "2G/3G" or "Unknown"), and slot 1 holds the
     * detail (the Wi-Fi "5G" marker, a mobile subtype name or "Unknown"); the same array object is
     * written in place and handed to callers.
     */
    private static String[] networkInfoCache = {"Unknown", "Unknown"};
    /**
     * Set only when updateNetworkInfo reaches its end, so later reads skip the lazy fill and
     * depend on the refresh task.
     */
    private static boolean isNetworkInfoCached = false;

    /**
     * Once true, is5GHzBandSupported returns is5GSupported without querying the hardware again.
     */
    private static boolean is5GChecked = false;
    private static boolean is5GSupported = false;

    private static ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * One instance is shared by register and every broadcast; each submit overwrites its context
     * field, so a queued run uses whichever context was set last.
     */
    private static NetworkRefreshTask networkRefreshTask = new NetworkRefreshTask();

    /**
     * Works without the cache, using the context held by AnalyticsContext; for example, a
     * connected mobile network with subtype LTE returns "4G", while Wi-Fi returns "Wi-Fi" with no
     * band.
     */
    public static String getNetworkType() {
        Context mContext = AnalyticsContext.getInstance().mContext;
        if (mContext == null) {
            return "Unknown";
        }
        try {
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager.checkPermission(ACCESS_NETWORK_STATE, mContext.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return "Unknown";
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (null == info) {
                return "Unknown";
            }
            // A network that is present but not connected, or is connected with a type other than
            // Wi-Fi or mobile, falls through to the final "Unknown".
            if (info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "Wi-Fi";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case 7://	1xRTT ~ 50-100 kbps
                        case 11://	iDen ~ 25 kbps
                            return "2G";
                        case 3://	UMTS ~ 0.4 Mbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_0://	CDMA (Evolution-Data Optimized) EVDO_0 ~ 0.6 Mbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_A://	CDMA (Evolution-Data Optimized) EVDO_A ~ 1 Mbps
                        case 8://	HSDPA ~ 2-14 Mbps
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case 9://	HSUPA ~ 1-23 Mbps
                        case 15://	HSPA+（Evolved HSPA） ~ 1-23 Mbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_B://	CDMA (Evolution-Data Optimized) EVDO_B ~ 5 Mbps
                        case 14://	eHRPD ~ 1-2 Mbps
                            return "3G";
                        case 20:
                        case TelephonyManager.NETWORK_TYPE_LTE://   4G	~ 100 Mbps
                            return "4G";
                        default://NETWORK_TYPE_UNKNOWN and later versions

                            return "Unknown";
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Also reached when any call above throws, because the catch swallows the error.
        return "Unknown";
    }

    /**
     * Unlike the other checks, this one defaults to connected: a null context, a missing
     * permission, a null ConnectivityManager or an exception all reach the final true, and only a
     * readable active network can give false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null && packageManager.checkPermission(ACCESS_NETWORK_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null) {
                        return info.isConnected();
                    } else {
                        return false;
                    }
                }
            } catch (Exception exception) {
            }
        }

        return true;
    }

    /**
     * Fills the cache only while the flag is unset; after that it returns the shared array as last
     * written, which the refresh task may change between calls.
     */
    public static String[] getNetworkInfoCache(Context context) {
        if (!isNetworkInfoCached) {
            updateNetworkInfo(context);
        }
        return networkInfoCache;
    }

    /**
     * Get network type name
     */
    public static String getNetworkTypeName(Context context) {
        try {
            return getNetworkInfoCache(context)[0];
        } catch (Exception ex) {
            return "Unknown";
        }
    }

    /**
     * Get network detail.
     */
    public static String getNetworkDetail(Context context) {
        try {
            String[] networkInfos = getNetworkInfoCache(context);
            // For mobile, slot 1 holds the platform subtype name (for example "LTE"); for Wi-Fi
            // only the "5G" marker passes through, so a 2.4 GHz Wi-Fi link yields "Unknown".
            if (networkInfos[0].equals("2G/3G")) {
                return networkInfos[1];
            } else if (networkInfos[1].equals("5G")) {
                return "5G";
            } else {
                return "Unknown";
            }
        } catch (Exception e) {
        }
        return "Unknown";
    }

    public static String getMacAddress(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getMacFromInterface();
        } else {
            return getMacFromWifi(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static String getMacFromInterface() {
        try {
            // If there is no wlan0 interface or no hardware address, the null leads to an
            // exception below that the catch turns into the zeroed default.
            NetworkInterface wlan0 = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan0.getHardwareAddress();
            StringBuilder macStr = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                // Each byte becomes two uppercase hex digits, with a colon between bytes but none
                // after the last; the byte 0x0A, for example, gives "0A".
                macStr.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? ":" : ""));
            }
            return macStr.toString();
        } catch (Exception e) {
            return "00:00:00:00:00:00";
        }
    }

    private static String getMacFromWifi(Context context) {
        if (context != null) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String mac = wifiInfo.getMacAddress();
                    // A null or empty address from the platform is replaced by the zeroed default,
                    // so callers never get an empty string.
                    return TextUtils.isEmpty(mac) ? "00:00:00:00:00:00" : mac;
                }
            } catch (Throwable e) {
            }
        }
        return "00:00:00:00:00:00";
    }

    public static boolean isMobile(Context context) {
        if (context != null) {
            try {
                // The cache writes mobile as "2G/3G" in slot 0; the single generation labels are
                // accepted as well.
                String type = getNetworkInfoCache(context)[0];
                if (type.equals("2G/3G") || type.equals("2G") || type.equals("3G") || type.equals("4G")) {
                    Logger.d("NetworkUtil", "isMobile");
                    return true;
                } else {
                    return false;
                }
            } catch (Exception exception) {
            }
        }
        return false;
    }

    public static boolean isWifi(Context context) {
        try {
            // The null context is tested first, so no cache fill is attempted without one.
            if (null != context && getNetworkInfoCache(context)[0].equals("Wi-Fi")) {
                Logger.d("NetworkUtil", "isWifi");
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Needs a non-null context before any broadcast-driven refresh can happen; it also queues one
     * refresh right away, so the cache reflects the current state without waiting for a broadcast.
     */
    public static void register(Context context) {
        if (context == null) {
            return;
        }
        // Each delivery of the system connectivity-change broadcast reaches ConnectivityReceiver.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(connectivityReceiver, filter);

        try {
            // Any exception from the helper is ignored, so the refresh below is still scheduled.
            ReceiverHelper.register(context);
        } catch (Exception e) {
        }
        // 异步更新网络状态
        TaskScheduler.getInstance();
        // Must be set before the submit, because run reads this field and returns early when it is
        // null.
        networkRefreshTask.context = context;
        TaskScheduler.submit(networkRefreshTask);
    }

    public static void unregister(Context context) {
        if (context == null) {
            return;
        }
        if (connectivityReceiver == null) {
            return;
        }
        context.unregisterReceiver(connectivityReceiver);
    }

    /**
     * Synchronized on the class so that the lazy fill from readers and the background refresh do
     * not write the two slots at the same time.
     */
    private synchronized static void updateNetworkInfo(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();

            // Returning early here, or at the null check below, skips the flag update at the end,
            // so the next cache read tries the fill again.
            if (packageManager.checkPermission(ACCESS_NETWORK_STATE, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                networkInfoCache[0] = "Unknown";
                networkInfoCache[1] = "Unknown";
                return;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                networkInfoCache[0] = "Unknown";
                networkInfoCache[1] = "Unknown";
                return;
            }

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                    networkInfoCache[0] = "Wi-Fi";
                    boolean is5GHz = false;
                    if (context != null) {
                        WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                        if (wifiInfo != null) {
                            int frequency;
                            // getFrequency needs API 21; below that the frequency stays 0, which
                            // counts as not 5 GHz.
                            if (Build.VERSION.SDK_INT >= 21) {
                                frequency = wifiInfo.getFrequency();
                            } else {
                                frequency = 0;
                            }
                            // The frequency is in MHz: 5180 gives true and 2437 gives false, and
                            // exactly 4900 or 5900 also give false because both bounds are
                            // exclusive.
                            is5GHz = frequency > 4900 && frequency < 5900;
                        }
                    }
                    if (is5GHz) {//connected on the 5GHz band
                        networkInfoCache[1] = "5G";
                    } else {//not connected on the 5GHz band

                        networkInfoCache[1] = "Unknown";
                    }
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Every mobile generation is stored as "2G/3G"; an LTE link, for example,
                    // gives "2G/3G" here and "LTE" in slot 1.
                    networkInfoCache[0] = "2G/3G";
                    networkInfoCache[1] = info.getSubtypeName();
                }
            } else {
                networkInfoCache[0] = "Unknown";
                networkInfoCache[1] = "Unknown";
            }
        } catch (Exception e) {
            // The slots keep whatever was written before the failure, and the flag is still set
            // below.
            Logger.d("NetworkUtil", e);
        }
        if (!isNetworkInfoCached) {
            isNetworkInfoCached = true;
        }
    }

    /**
     * This method checks if 5GHz band is supported by wifi hardware in your Android device
     *
     * @return true if 5GHz band is supported, false if not
     */
    public static boolean is5GHzBandSupported(Context context) {
        // The first call decides the answer for the rest of the process.
        if (is5GChecked) {
            return is5GSupported;
        }
        boolean is5GSupportedTmp;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (Build.VERSION.SDK_INT >= 21) {
                is5GSupportedTmp = wifiManager.is5GHzBandSupported();
            } else {
                is5GSupportedTmp = false;
            }
            is5GSupported = is5GSupportedTmp;
            return is5GSupported;
        } catch (Throwable e) {
        } finally {
            // Runs on every path, including a Throwable, so a failed query leaves the initial
            // false cached and never retries.
            is5GChecked = true;
        }
        return is5GSupported;
    }

    /**
     * Does no work in onReceive itself; it hands the shared refresh task to TaskScheduler with the
     * broadcast's context.
     */
    static final class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            TaskScheduler.getInstance();
            networkRefreshTask.context = context;
            TaskScheduler.submit(networkRefreshTask);
        }
    }

    /**
     * Refreshes the cache first and then notifies ReceiverHelper and StorageManager with the same
     * context; a null context makes the run do nothing.
     */
    static final class NetworkRefreshTask implements Runnable {
        Context context;

        private NetworkRefreshTask() {
        }

        @Override
        public final void run() {
            if (context == null) {
                return;
            }
            updateNetworkInfo(context);
            ReceiverHelper.refresh(context);
            StorageManager.update(context);

        }
    }
}
