package com.uc.platform.vps;

import proto.vps.client.common.base.info.AppInfo;
import proto.vps.client.common.base.info.DeviceInfo;

/** What the Vps client needs from the app: the network, the app and device data, crypto and logs. */
public interface VpsDelegate {
    String expandUrl(String url);

    VpsResponse sendRequest(VpsRequest request);

    AppInfo getAppInfo();

    DeviceInfo getDeviceInfo();

    /**
     * Both crypto calls may throw any exception; callers must handle failure.
     */
    byte[] encrypt(byte[] data) throws Exception;

    byte[] decrypt(byte[] data) throws Exception;

    void log(String tag, String log);
}
