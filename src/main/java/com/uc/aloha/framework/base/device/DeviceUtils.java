package com.uc.aloha.framework.base.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;

/**
 * Device facts the SDK sends with its requests.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The Wi-Fi MAC address, or "" when it cannot be read. */
    public static String getMacAddress() {
        // Any exception while reading, such as a SecurityException, ends as "" as well.
        try {
            WifiManager wifi = (WifiManager) AlohaRuntime.getAppContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
