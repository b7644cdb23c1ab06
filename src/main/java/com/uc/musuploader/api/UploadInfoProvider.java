package com.uc.musuploader.api;

/**
 * 用于获取上传所需要的用户等参数。
 */
public interface UploadInfoProvider {

    /**
     * 获取用户id
     */
    String getUid();

    /**
     * 获取设备id
     */
    String getDeviceId();

    /**
     * 获取指定数据的签名
     */
    String getUrlToken(String urlEncodeData);
}
