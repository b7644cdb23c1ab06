/*
 * Contract for supplying device, app and network identifiers, such as IMEI, app version, channel,
 * IP and Wi-Fi SSID or BSSID, each as a String.
 */
package com.uc.account.sdk.device;

public interface DeviceInfo {
    public String getImei();
    public String getUtdid();
    public String getNetType();
    public String getAppVersion();
    public String getAppKey();
    public String getChannel();
    public String getModel();
    public String getOsVersion();
    public String getIp();
    public String getMac();
    public String getSsid();
    public String getBssid();
    public String getNetId();
}
