package com.uc.channelsdk.activation.export;

/**
 * 通过 api 查询到的设备信息
 */
public class QueryDeviceInfo {
    /**
     * Copied from DeviceInfoResponse.utdid; null when the reply carries none.
     */
    public String utdid;
}
