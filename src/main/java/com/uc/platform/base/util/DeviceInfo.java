/*
 * Reads device facts through Android system services: the kind of active connection as an int
 * code, the phone's device and subscriber ids, the display size in physical and
 * density-independent pixels, and the build brand. Every method is static and keeps no state. The
 * connection and id lookups turn any thrown exception into a fallback value (ACCESS_POINT_NONE or
 * null), while the two screen methods let exceptions pass. Both resolution strings put the shorter
 * side first, so they stay the same whatever the orientation.
 */
package com.uc.platform.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Device facts for the uc_param values: access point type, IMEI/IMSI, screen resolutions, brand.
 */
public class DeviceInfo {

    /** No usable network. */
    public static final int ACCESS_POINT_NONE = 0;
    /**
     * Wi-Fi, then the mobile generations, whose codes 2 to 5 equal the generation number.
     */
    public static final int ACCESS_POINT_WIFI = 1;
    public static final int ACCESS_POINT_2G = 2;
    public static final int ACCESS_POINT_3G = 3;
    public static final int ACCESS_POINT_4G = 4;
    public static final int ACCESS_POINT_5G = 5;
    /** Connected through another transport (ethernet, bluetooth, ...) or an unknown mobile class. */
    public static final int ACCESS_POINT_OTHER = 99;

    /**
     * Checks in order: no connected network, Wi-Fi, any non-mobile transport, then the mobile
     * radio subtype. The first match wins.
     */
    public static int getCurrAccessPointType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return ACCESS_POINT_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return ACCESS_POINT_WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return ACCESS_POINT_OTHER;
            }
            // Example: a mobile link with subtype HSPAP returns ACCESS_POINT_3G (3), and LTE
            // returns 4. Any subtype not listed falls to ACCESS_POINT_OTHER.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return ACCESS_POINT_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return ACCESS_POINT_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return ACCESS_POINT_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return ACCESS_POINT_5G;
                default:
                    return ACCESS_POINT_OTHER;
            }
        } catch (Exception e) {
            return ACCESS_POINT_NONE;
        }
    }

    /**
     * Null when the permission is missing or the service call throws.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager raises NullPointerException here, which the catch also turns
            // into null.
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when the permission is missing or the service call throws.
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Physical pixels of the whole display, "widthxheight", width the shorter side.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the result is the empty string, not null.
        if (wm == null) {
            return "";
        }
        // getRealMetrics measures the whole display, system bars included.
        wm.getDefaultDisplay().getRealMetrics(dm);
        // Example: a 1080 by 2400 panel held in landscape reports 2400x1080 metrics, and this
        // still returns "1080x2400".
        return Math.min(dm.widthPixels, dm.heightPixels) + "x" + Math.max(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The display in density-independent pixels, "widthxheight", width the shorter side.
     */
    public static String getLogicalScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Divides by density, then truncates: 1080 pixels at density 2.75 give 392.7, which is
        // stored as 392.
        int w = (int) (Math.min(dm.widthPixels, dm.heightPixels) / dm.density);
        int h = (int) (Math.max(dm.widthPixels, dm.heightPixels) / dm.density);
        return w + "x" + h;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
