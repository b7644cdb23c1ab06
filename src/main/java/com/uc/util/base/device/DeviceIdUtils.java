/*
 * Looks up device identifiers: the Android ID from secure settings, the hardware address of the
 * Wi-Fi interface, and the telephony device ID. The Android ID is cached after the first attempt,
 * even when it came back empty. The MAC address is cached only once a matching interface yields
 * one, so failed lookups repeat. The device ID is read fresh on every call. All three methods
 * swallow exceptions and return a fallback instead.
 */
package com.uc.util.base.device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.uc.util.base.context.AppContextHolder;
import com.uc.util.base.log.LogUtils;
import com.uc.common.util.android.SystemProperties;
import com.uc.util.base.text.NumberParser;

import java.net.NetworkInterface;
import java.util.Enumeration;

public final class DeviceIdUtils {

    public static String getAndroidId() {
        // Throws RuntimeException before any caching when AppContextHolder has no context yet.
        AppContextHolder.ensureInitialized();
        if (androidIdInit) {
            return androidId;
        }
        try {
            androidId = Settings.Secure.getString(AppContextHolder.getAppContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        if (androidId == null) {
            androidId = "";
        }
        androidIdInit = true;
        return androidId;
    }

    public static String getMacAddress() {
        if (macInit) {
            return macAddress;
        }
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            if (enumeration == null) { // getNetworkInterface may be null
                return "";
            }
            // The interface name comes from the wifi.interface system property, defaults to wlan0,
            // and is compared ignoring case.
            String targetName = SystemProperties.get("wifi.interface", "wlan0");
            while (enumeration.hasMoreElements()) {
                // extract the 6 bytes
                NetworkInterface nwi = enumeration.nextElement();
                byte[] macA = nwi.getHardwareAddress();
                if (macA == null || macA.length == 0) {
                    continue; // 其他网络接口不返回MAC地址
                }
                if (!targetName.equalsIgnoreCase(nwi.getName())) {
                    continue;
                }

                StringBuilder sb = new StringBuilder();
                for (byte b : macA) {
                    // Each byte becomes two upper-case hex digits plus a colon, giving for example
                    // 00:1A:2B:, and the trailing colon is removed below to give 00:1A:2B.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String mac = sb.toString();
                LogUtils.d("mac", "interfaceName=" + nwi.getName() + ", mac=" + mac);
                if (NumberParser.isEmpty(mac)) {
                    continue;
                }
                macAddress = mac;
                macInit = true;
                break;
            }
        } catch (Exception e) {
        }
        return macAddress;
    }

    public static String getImei() {
        String ret = null;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) AppContextHolder.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without an initialized context, getAppContext returns null and the resulting
            // NullPointerException is caught, so the method returns null rather than an empty
            // string.
            ret = mTelephonyManager.getDeviceId();
        } catch (Exception ignore) {
        }
        return ret;
    }

    private static String androidId = "";

    private static boolean androidIdInit = false;

    private static String macAddress = "";

    private static boolean macInit = false;
}
