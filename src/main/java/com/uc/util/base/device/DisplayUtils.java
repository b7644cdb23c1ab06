/*
 * Holds screen metrics in public static fields and offers display and system helpers: a reflective
 * layer-type setter, a lookup of the first non-loopback IP address, and OS and SDK version
 * strings. The version helpers share hasDisplayList, which caches whether the hidden DisplayList
 * class is present. When that class is absent on an Android 4 or later release, the reported
 * version is downgraded to "2.2.2" and the SDK level to "8".
 */
package com.uc.util.base.device;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import com.uc.util.base.reflect.ReflectUtils;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DisplayUtils {

    /**
     * Get screen width.
     */
    public static int screenWidth;

    /**
     * Get screen height.
     */
    public static int screenHeight;

    /**
     * Get minimum side of screen.
     */
    public static int getMinScreenSide() {
        // Reads the public fields, which stay 0 until assigned. For a 1080 by 1920 screen this
        // gives 1080, and getMaxScreenSide gives 1920.
        return screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    /**
     * Get maximum side of screen.
     */
    public static int getMaxScreenSide() {
        return screenWidth > screenHeight ? screenWidth : screenHeight;
    }

    public static float density = 1.0f;

    /**
     * @param view The View you want to set.
     * @param layerType Layer Type to be set, should be one of View.LAYER_TYPE_NONE,
     * View.LAYER_TYPE_SOFTWARE, View.LAYER_TYPE_HARDWARE. Before HONEYCOMB it is compatible.
     *
     * 3.0以前:不支持, 就不执行
     * <br/>3.0以后系统支持:就调用相关api
     */
    static public void setLayerType (final View view, final int layerType) {
        // The method and constants are reached through reflection, and every exception is caught,
        // including the unsupported-type RuntimeException below. Where the API cannot be found,
        // the call therefore does nothing.
        try {
            // -1 serves as a sentinel: if the value looked up through ReflectUtils equals it, the
            // method returns without setting anything.
            Integer LAYER_TYPE_HARDWARE = -1;
            Integer layerTypeToSet = LAYER_TYPE_HARDWARE;
            switch (layerType) {
                case View.LAYER_TYPE_HARDWARE:
                // 2
                layerTypeToSet = ReflectUtils.getIntField(View.class, "LAYER_TYPE_HARDWARE");
                break;

                case View.LAYER_TYPE_NONE:
                // 0
                layerTypeToSet = ReflectUtils.getIntField(View.class, "LAYER_TYPE_NONE");
                break;

                case View.LAYER_TYPE_SOFTWARE:
                // 1
                layerTypeToSet = ReflectUtils.getIntField(View.class, "LAYER_TYPE_SOFTWARE");
                break;

                default:
                throw new RuntimeException("unsupported layer type");
            }

            if (LAYER_TYPE_HARDWARE.intValue() == layerTypeToSet.intValue()) {
                return;
            }

            Method setLayerType = View.class.getMethod("setLayerType", int.class, Paint.class);
            setLayerType.invoke(view, layerTypeToSet, null);

            // Below SDK 24, switching to a hardware layer or to no layer also discards the view's
            // drawing cache.
            if (Build.VERSION.SDK_INT < 24) {
                if (layerType != View.LAYER_TYPE_SOFTWARE) {
                    view.destroyDrawingCache();
                }
            }
        } catch (Exception ignored) {
            // ignored
        }
    }

    static public String getIp() throws Exception {
        try {
            // Interfaces are scanned in enumeration order, and the first address that is not
            // loopback and passes HostAddressUtils.isValidHostAddress is returned. Null means no
            // address qualified or a SocketException occurred; any other exception propagates to
            // the caller.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf == null) {
                    continue;
                }

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr != null
                        && enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress != null && !inetAddress.isLoopbackAddress() && HostAddressUtils
                            .isValidHostAddress(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
            // ignored
        }
        return null;
    }

    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        if (version != null && version.length() > 0) {
            char firstCharacter = version.trim().charAt(0);
            // Only the first character counts, so "4.4.2" and "9" qualify but "10" does not, and a
            // qualifying version reports "2.2.2" when hasDisplayList is false.
            if (Character.getNumericValue(firstCharacter) >= 4) {
                if (!hasDisplayList()) {
                    return "2.2.2";
                }
            }
        }
        return version != null ? version : "";
    }

    public static String getSdkVersion() {
        // For example, SDK 19 without DisplayList reports "8"; SDK levels below 14 are returned
        // unchanged.
        if (Build.VERSION.SDK_INT >= 14 && !hasDisplayList()) {
            return "8";
        }
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    private static boolean hasDisplayList() {
        if (displayListChecked) {
            return displayListAvailable;
        }

        final String OS_VERSION = Build.VERSION.RELEASE;
        String trimmedVersion = OS_VERSION.trim();
        // The second clause also accepts two-digit major versions such as "10", whose first digit
        // alone is below 4.
        boolean is4Version = Character.getNumericValue(trimmedVersion.charAt(0)) >= 4
                || (trimmedVersion.length() > 1 && Character.isDigit(trimmedVersion.charAt(1)));
        int sdk = Build.VERSION.SDK_INT;

        // Releases before 4, or SDK levels below 14, report false. SDK 14 to 19 report false only
        // if android.view.DisplayList cannot be loaded. SDK 20 and above keep the default true.
        if (!is4Version || sdk < 14) {
            displayListAvailable = false;
        } else if (sdk < 20) {
            // in 4.0 ~ 4.4, DisplayList is a hidden class
            Class clazz = null;
            try {
                clazz = Class.forName("android.view.DisplayList");
            } catch (Throwable whatever) {
            }
            if (clazz == null) {
                displayListAvailable = false;
            }

        }

        displayListChecked = true;
        return displayListAvailable;
    }

    private static boolean displayListChecked = false;

    /**
     * Starts true, so the branches above can only ever clear it.
     */
    private static boolean displayListAvailable = true;

    private static double scaleCache;

    private static Boolean hardwareAccelCached;
    
    private static boolean fallbackFlag;
}
