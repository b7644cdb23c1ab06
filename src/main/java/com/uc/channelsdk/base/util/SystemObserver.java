/*
 * Gathers device and app facts: Android ID, IMEI, IMSI, Wi-Fi MAC address, package name and
 * version, build fields, local IPv4 address, screen size and a browser-style user-agent string.
 * The identifier getters first defer to a privacy observer from ChannelGlobalSetting when one is
 * set; otherwise they read the system once and cache the result in paired loaded and value
 * statics. Each loaded flag is set in a finally block, so a failed read is cached as well, and
 * later calls return null, 0 or an empty string without retrying. IMEI and IMSI also require
 * READ_PHONE_STATE, checked through PermissionChecker.
 */
package com.uc.channelsdk.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.uc.channelsdk.base.export.ChannelGlobalSetting;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class SystemObserver {
    /**
     * Each loaded flag becomes true after the first read attempt, whether that read succeeded or
     * not, and it is never reset.
     */
    private static boolean androidIdLoaded = false;
    private static String androidId = null;

    private static boolean versionNameLoaded = false;
    private static String versionName = null;

    private static boolean versionCodeLoaded = false;
    private static int versionCode = 0;

    private static boolean packageNameLoaded = false;
    private static String packageName = null;

    private static boolean imeiLoaded = false;
    private static String imei = null;

    private static boolean imsiLoaded = false;
    private static String imsi = null;

    private static boolean macAddressLoaded = false;
    private static String macAddress = "";

    @SuppressLint({"HardwareIds"})
    private static String loadAndroidId(Context context, boolean forceReload) {
        if (context == null) {
            return null;
        }
        if (androidIdLoaded) {
            return androidId;
        }
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            Logger.e("ChannelSDK", "get android id error ");
        } finally {
            androidIdLoaded = true;
        }
        return androidId;
    }

    /**
     * synchronized keeps two threads from racing on the check-then-set of the cache statics. A
     * registered privacy observer always takes priority over the system value.
     */
    public synchronized static String getAndroidID(Context context) {
        if (ChannelGlobalSetting.getInstance().getPrivacyApiObserver() != null) {
            return ChannelGlobalSetting.getInstance().getPrivacyApiObserver().getAndroidId();
        }
        return loadAndroidId(context, true);
    }

    /**
     * The cached value is returned only when it is loaded and forceReload is true. With
     * forceReload false, the package manager is queried again on every call. The one-argument
     * overload passes true, so it uses the cache.
     */
    public static String getPackageName(Context context, boolean forceReload) {
        if (context == null) {
            return null;
        }
        if (packageNameLoaded && forceReload) {
            return packageName;
        }
        try {
            // If the lookup throws, the previous value stays and the flag is still set.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = pi.packageName;
        } catch (Exception e) {
            Logger.e("ChannelSDK", "get package name error ");
        } finally {
            packageNameLoaded = true;
        }
        return packageName;
    }

    public static String getPackageName(Context context) {
        return getPackageName(context, true);
    }

    public static String getVersionName(Context context, boolean forceReload) {
        if (context == null) {
            return null;
        }
        if (versionNameLoaded && forceReload) {
            return versionName;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Logger.e("ChannelSDK", "get version name error ");
        } finally {
            versionNameLoaded = true;
        }
        return versionName;
    }

    public static String getVersionName(Context context) {
        return getVersionName(context, true);
    }

    /**
     * Returns 0 for a null context and keeps returning 0 whenever the first read failed.
     * forceReload works the same way as in getPackageName.
     */
    public static int getVersionCode(Context context, boolean forceReload) {
        if (context == null) {
            return 0;
        }
        if (versionCodeLoaded && forceReload) {
            return versionCode;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            Logger.e("ChannelSDK", "get version code error ");
        } finally {
            versionCodeLoaded = true;
        }
        return versionCode;
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, true);
    }

    public static String getPhoneBrand() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getOS() {
        return "android";
    }

    public static int getOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A simple check: true whenever the build fingerprint contains "generic".
     */
    public static boolean isSimulator() {
        return Build.FINGERPRINT.contains("generic");
    }

    /**
     * A colon in the host string marks an IPv6 address, which is skipped. break exits only the
     * inner loop, so an IPv4 address from a later interface overwrites an earlier one. The result
     * is therefore the first non-loopback IPv4 address of the last interface that has one, or ""
     * if none is found or the scan throws.
     */
    public static String getLocalIPAddress() {
        String ret = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4) {
                            ret = sAddr;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger.e("ChannelSDK", "get local ip error ");
        }
        return ret;
    }

    @SuppressLint({"MissingPermission", "HardwareIds", "Deprecation"})
    private static String loadImei(Context context, boolean forceReload) {
        if (context == null) {
            return null;
        }
        // The permission check comes before the cache, so a denied permission returns null even
        // when an IMEI was cached before. PermissionChecker fixes its answer after the first call.
        if (!PermissionChecker.hasPhoneInfoPermission(context)) {
            return null;
        }
        if (imeiLoaded) {
            return imei;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Throwable e) {
            Logger.e("ChannelSDK", "get imei error");
        } finally {
            imeiLoaded = true;
        }
        return imei;
    }

    public static synchronized String getIMEI(Context context) {
        if (ChannelGlobalSetting.getInstance().getPrivacyApiObserver() != null) {
            return ChannelGlobalSetting.getInstance().getPrivacyApiObserver().getIMEI();
        }
        return loadImei(context, true);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String loadImsi(Context context, boolean forceReload) {
        if (context == null) {
            return null;
        }
        if (!PermissionChecker.hasPhoneInfoPermission(context)) {
            return null;
        }
        if (imsiLoaded) {
            return imsi;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
        } catch (Throwable e) {
            Logger.e("ChannelSDK", "get imsi error");
        } finally {
            imsiLoaded = true;
        }
        return imsi;
    }

    public static synchronized String getIMSI(Context context) {
        if (ChannelGlobalSetting.getInstance().getPrivacyApiObserver() != null) {
            return ChannelGlobalSetting.getInstance().getPrivacyApiObserver().getIMSI();
        }
        return loadImsi(context, true);
    }

    /**
     * The interface name is read from the wifi.interface system property through reflection, with
     * "wlan0" as the default. Each byte of the matching interface's address is formatted as two
     * uppercase hex digits plus a colon, and the trailing colon is dropped. For example, bytes
     * 0x0A and 0x1B become "0A:1B:" and then "0A:1B". The early returns still pass through
     * finally, so the returned string, including "" when there are no interfaces, is what gets
     * cached.
     */
    private static String loadMacAddress(boolean forceReload) {
        if (macAddressLoaded) {
            return macAddress;
        }
        String macSerial = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return macSerial;
            }
            String wifiInterfaceName = "wlan0";
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("get", new Class[]{String.class, String.class});
            wifiInterfaceName = (String)method.invoke(null, new Object[]{"wifi.interface", wifiInterfaceName});
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                // The name is matched ignoring case. An interface that reports no hardware address
                // is skipped, and the search moves on.
                if (wifiInterfaceName.equalsIgnoreCase(nif.getName())) {
                    byte[] mac = nif.getHardwareAddress();
                    if (mac == null || mac.length == 0) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (int i = 0, j = mac.length; i < j; i++) {
                        buf.append(String.format("%02X:", new Object[]{Byte.valueOf(mac[i])}));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macSerial = buf.toString();
                    if (!StringUtils.isEmpty(macSerial)) {
                        return macSerial;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.e("ChannelSDK", "get mac address error");
        } finally {
            macAddressLoaded = true;
            macAddress = macSerial;
        }

        return macSerial;
    }

    public static synchronized String getMacAddress() {
        if (ChannelGlobalSetting.getInstance().getPrivacyApiObserver() != null) {
            return ChannelGlobalSetting.getInstance().getPrivacyApiObserver().getMacAddress();
        }
        return loadMacAddress(true);
    }

    /**
     * On API 17 and above, getRealSize gives the full display size including system bars. On API
     * 14 to 16 the raw width and height are read through reflection. On older APIs getWidth and
     * getHeight are used. If reflection fails, the fields stay at 0 and a (0,0) point is returned.
     * A null context returns null.
     */
    public static Point getRealScreenSize(Context context) {
        if (context == null) {
            return null;
        }
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method method = Display.class.getMethod("getRawWidth");
                size.x = (Integer) method.invoke(display);
                method = Display.class.getMethod("getRawHeight");
                size.y = (Integer) method.invoke(display);
            } catch (Throwable throwable) {
                Logger.e("ChannelSDK", "get screen size");
            }
        } else {
            try {
                Method method = Display.class.getMethod("getWidth");
                size.x = (Integer) method.invoke(display);
                method = Display.class.getMethod("getHeight");
                size.y = (Integer) method.invoke(display);
            } catch (Throwable throwable) {
                Logger.e("ChannelSDK", "get screen size");
            }
        }

        return size;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /**
     * A release string that starts with a digit is used as it is; any other non-empty release
     * becomes "4.3", and an empty one becomes "1.0". Example: release "9", model "X1" and build id
     * "AB 12" build "9; ; X1 Build/AB+12", which is then inserted into the Mozilla template.
     */
    public static String generateDefaultUA() {
        StringBuffer ua = new StringBuffer();
        String version = getAndroidRelease();
        if (version.length() > 0) {
            if (Character.isDigit(version.charAt(0))) {
                ua.append(version);
            } else {
                ua.append("4.3");
            }
        } else {
            ua.append("1.0");
        }
        ua.append("; ");
        String model = getPhoneModel();
        if (model.length() > 0) {
            ua.append("; ");
            ua.append(model);
        }
        String id = getBuildId();
        if (null != id && id.length() > 0) {
            // The single-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into '+'.
            String encodedID = URLEncoder.encode(id);
            ua.append(" Build/");
            ua.append(encodedID);
        }
        return String.format("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/000.00" +
                " (KHTML, like Gecko) Version/0.0 Chrome/00.00.0000.00", new Object[]{ua});
    }
}
