/*
 * Answers network questions (connected, wifi, mobile, APN name, numeric type) by querying
 * ConnectivityManager through the context set in init. Every public getter first checks the shared
 * snapshot. When a snapshot is installed by setSnapshot, the getter returns that stored value
 * without touching the system. Otherwise each getter derives its answer from
 * getNetworkInfoInternal, mostly through getNetworkTypeName's string classification. A cached mode
 * can return the last fetched NetworkInfo and refresh it on a background thread.
 */
package com.uc.upgrade.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;

import com.uc.util.base.log.LogUtils;
import com.uc.platform.base.util.ThreadUtils;

public class NetworkStatus {

    /**
     * Must be set by init before any live query. If it is null, the getSystemService call throws
     * inside the try block and the query yields null, so the network reads as "no_network".
     */
    private static Context appContext;
    /**
     * Holds the result of the most recent live query, or the networkInfo of the last installed
     * snapshot. Cached-mode reads return it.
     */
    private static NetworkInfo lastNetworkInfo;
    /**
     * Set when a cached read schedules a background fetch, so only one fetch is pending at a time.
     * The finally block of a live query clears it.
     */
    private static boolean isFetching;
    /**
     * When non-null, every getter returns its fields instead of querying the system.
     */
    private static NetworkSnapshot snapshot;

    public static void init(Context context) {
        appContext = context;
    }

    public static boolean isWifi() {
        return isWifiCached(false);
    }

    private static boolean isWifiCached(boolean isCache) {
        boolean ret = false;
        // The unlocked read is a quick path. The locked recheck guards against setSnapshot
        // clearing the field between the two reads.
        if (snapshot != null) {
            synchronized (NetworkStatus.class) {
                if (snapshot != null) {
                    ret = snapshot.isWifi;
                    return ret;
                }
            }
        }
        // Only a connection of type TYPE_WIFI produces the name "wifi".
        String apn = getNetworkTypeName(false);
        if ("wifi".equals(apn)) {
            ret = true;
        }
        return ret;
    }

    public static boolean isMobile() {
        boolean ret = false;
        if (snapshot != null) {
            synchronized (NetworkStatus.class) {
                if (snapshot != null) {
                    ret = snapshot.isMobile;
                    return ret;
                }
            }
        }
        String apn = getNetworkTypeName(false);
        // Any other name counts as mobile. For example, extra info "CMNET" on a TYPE_MOBILE
        // connection becomes "cmnet", which gives true. A mobile connection with no extra info is
        // named "unknown", which gives false.
        if (!"wifi".equals(apn) && !"unknown".equals(apn) && !"no_network".equals(apn)) {
            ret = true;
        }
        return ret;
    }

    public static int getNetworkType() {
        if (snapshot != null) {
            synchronized (NetworkStatus.class) {
                if (snapshot != null) {
                    return snapshot.networkType;
                }
            }
        }
        // Maps names to codes: "-1" or "0" gives 99, "wifi" gives 2, and anything else gives 0
        // when a system proxy exists, otherwise 1. For example, "no_network" with no proxy set
        // returns 1.
        String apn = getNetworkTypeName(false);
        if ("-1".equals(apn) || "0".equals(apn)) {
            return 99;
        }
        if ("wifi".equalsIgnoreCase(apn)) {
            return 2;
        }
        if (hasSystemProxy()) {
            //持有系统代理
            return 0;
        }
        //不持有系统代理
        return 1;
    }

    public static boolean isNetworkConnected() {
        boolean isConnected = false;
        if (snapshot != null) {
            synchronized (NetworkStatus.class) {
                if (snapshot != null) {
                    isConnected = snapshot.isConnected;
                    return isConnected;
                }
            }
        }
        NetworkInfo info = null;
        info = getNetworkInfoInternal(false);
        // A NetworkInfo that is returned but not connected still counts as disconnected here.
        if (info != null && info.isConnected()) {
            isConnected = true;
        }
        return isConnected;
    }

    public static NetworkInfo getActiveNetworkInfo() {
        return getNetworkInfoInternal(false);
    }

    /**
     * With isCache true, it returns the last known info. If none exists, it schedules one live
     * fetch in the background and returns null; that fetch fills lastNetworkInfo for later cached
     * calls. With isCache false, it asks for the active network. If that network is missing or not
     * connected, it takes the first connected entry from all networks. If none is connected, it
     * returns the disconnected active info or null.
     */
    private static NetworkInfo getNetworkInfoInternal(boolean isCache) {
        if (snapshot != null) {
            synchronized (NetworkStatus.class) {
                if (snapshot != null) {
                    return snapshot.networkInfo;
                }
            }
        }
        NetworkInfo info = null;
        if (isCache) {
            if (lastNetworkInfo != null) {
                return lastNetworkInfo;
            }
            if (!isFetching) {
                isFetching = true;
                //在后台线程中采集网络信息，本次返回空
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        getNetworkInfoInternal(false);
                    }
                });
            }
            return null;
        } else {
            ConnectivityManager cm = null;
            try {
                cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    LogUtils.w("ConnectivityStatus", "isQuickNet,ConnectivityManager==null");
                    lastNetworkInfo = null;
                    return null;
                }
                info = cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    NetworkInfo[] infos = cm.getAllNetworkInfo();
                    if (infos != null) {
                        for (int i = 0; i < infos.length; i++) {
                            if (infos[i] != null && infos[i].isConnected()) {
                                info = infos[i];
                                break;
                            }
                        }
                    }
                }
                return info;
            } catch (Exception e) {
            } finally {
                // Runs on every exit, including the early null return, so lastNetworkInfo always
                // reflects this live query and the fetch flag is released.
                lastNetworkInfo = info;
                isFetching = false;
            }
            return info;
        }
    }

    /**
     * 判断是否设置了系统代理
     *
     * @return boolean true/有系统代理
     */
    private static boolean hasSystemProxy() {
        if (appContext == null) {
            return false;
        }
        boolean result = false;
        String wifiProxyHost = null;
        try {
            // From API 11 on, any non-null http.proxyHost system property counts as a proxy. Older
            // versions ask android.net.Proxy for the default host.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                wifiProxyHost = System.getProperty("http.proxyHost");
            } else {
                if (appContext == null) {
                    wifiProxyHost = null;
                } else {
                    // method to get default Proxy.
                    wifiProxyHost = Proxy.getHost(appContext);
                    if (isWifiCached(false) && wifiProxyHost != null && wifiProxyHost.indexOf("10.0.0") != -1) {
                        wifiProxyHost = "";
                    }
                }
            }

            if (wifiProxyHost != null) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static String getAccessPointName() {
        return getNetworkTypeName(false);
    }

    /**
     * Checks in this order: the snapshot, then "nocache" if cached mode has nothing yet, then
     * "no_network" if there is no info, then "wifi" for TYPE_WIFI. For TYPE_MOBILE, the lowercased
     * extra info is reduced to the first listed token it contains. Extra info "CTNET" becomes
     * "ctnet", an unmatched value is returned as is, and missing extra info gives "unknown". Any
     * other connection type falls through to "wifi", because retAPN starts as "wifi".
     */
    private static String getNetworkTypeName(boolean isCache) {
        if (snapshot != null) {
            synchronized (NetworkStatus.class) {
                if (snapshot != null) {
                    return snapshot.accessPointName;
                }
            }
        }
        NetworkInfo info = null;
        if (isCache) {
            info = getNetworkInfoInternal(true);
            if (info == null) {
                return "nocache";
            }
        } else {
            info = getNetworkInfoInternal(false);
        }
        if (info == null) {
            return "no_network";
        }
        int nType = info.getType();
        String result = "unknown";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else {
            if (info.getExtraInfo() != null) {
                result = info.getExtraInfo().toLowerCase();
            }
            String retAPN = "wifi";
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                retAPN = result;
                if (result.contains("cmwap")) {
                    retAPN = "cmwap";

                } else if (result.contains("cmnet")) {
                    retAPN = "cmnet";
                } else if (result.contains("uniwap")) {
                    retAPN = "uniwap";
                } else if (result.contains("uninet")) {
                    retAPN = "uninet";
                } else if (result.contains("3gwap")) {
                    retAPN = "3gwap";
                } else if (result.contains("3gnet")) {
                    retAPN = "3gnet";
                } else if (result.contains("ctwap")) {
                    retAPN = "ctwap";
                } else if (result.contains("ctnet")) {
                    retAPN = "ctnet";
                }
                return retAPN;

            }
            return retAPN;

        }
    }

    /**
     * 缓存当前网络快照
     *
     * @param snapshot 网络快照
     */
    public static void setSnapshot(NetworkSnapshot snapshot) {
        // The field is written under the class lock that the getters' rechecks use. Passing null
        // ends snapshot mode, but lastNetworkInfo keeps the previous snapshot's info.
        synchronized (NetworkStatus.class) {
            NetworkStatus.snapshot = snapshot;
        }
        if (snapshot != null) {
            NetworkStatus.lastNetworkInfo = snapshot.networkInfo;
        }
    }

    /**
     * 网络状态
     */
    public final static class NetworkSnapshot {

        /**
         * 网络信息
         */
        public NetworkInfo networkInfo;

        /**
         * 是否处于连接状态
         */
        public boolean isConnected;

        /**
         * 当前网络名称
         */
        public String accessPointName;

        /**
         * 是否是WIFI网络
         */
        public boolean isWifi;

        /**
         * 网络类型
         */
        public int networkType;

        /**
         * 是否是数据流量
         */
        public boolean isMobile;

    }

}
