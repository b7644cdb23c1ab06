/*
 * Supplies device, network and app identifiers to the account SDK. Values come from the platform,
 * device utilities, build constants or the Wi-Fi service at call time. Nulls become empty text
 * through orEmpty, and numeric values are turned into strings. The three Wi-Fi getters each make
 * their own lookup, which yields empty text when connection info cannot be had.
 */
package com.uc.platform.account;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.framework.util.IdUtil;
import com.uc.util.base.device.DeviceIdUtils;
import com.uc.util.base.device.DisplayUtils;

/**
 * The device and app identifiers the account SDK puts into each request's client_info. Every
 * value is read when asked and is never null, since the SDK URL-encodes them as they are.
 */
final class AccountDeviceInfo implements com.uc.account.sdk.device.DeviceInfo {
    private final Context context;
    /**
     * App key and channel are fixed at construction; every other value is read on demand.
     */
    private final String appKey;
    private final String channel;

    AccountDeviceInfo(Context context, String appKey, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
    }

    @Override
    public String getImei() {
        return orEmpty(DeviceIdUtils.getImei());
    }

    @Override
    public String getUtdid() {
        return orEmpty(IdUtil.getUtdid());
    }

    @Override
    public String getNetType() {
        // The access point type is a number, sent as its decimal text.
        return String.valueOf(com.uc.platform.base.util.DeviceInfo.getCurrAccessPointType(context));
    }

    @Override
    public String getAppVersion() {
        return orEmpty(PlatformInnerAPI.apkInfo().getAppVersionName());
    }

    @Override
    public String getAppKey() {
        return orEmpty(appKey);
    }

    @Override
    public String getChannel() {
        return orEmpty(channel);
    }

    @Override
    public String getModel() {
        return orEmpty(Build.MODEL);
    }

    @Override
    public String getOsVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    @Override
    public String getIp() {
        // Any exception from the IP lookup also becomes empty text.
        try {
            return orEmpty(DisplayUtils.getIp());
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getMac() {
        return orEmpty(DeviceIdUtils.getMacAddress());
    }

    @Override
    public String getSsid() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : orEmpty(info.getSSID());
    }

    @Override
    public String getBssid() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : orEmpty(info.getBSSID());
    }

    @Override
    public String getNetId() {
        WifiInfo info = wifiInfo();
        // The id is an int, so it is never null and is always sent as its decimal text.
        return info == null ? "" : String.valueOf(info.getNetworkId());
    }

    private WifiInfo wifiInfo() {
        try {
            // Goes through the application context; a missing service or any exception gives null,
            // which the Wi-Fi getters turn into empty text.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null ? null : wifi.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
