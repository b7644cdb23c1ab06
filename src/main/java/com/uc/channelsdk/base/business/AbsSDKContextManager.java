/*
 * Keeps one SDK configuration of type T and a map from host package name to aid, read and written
 * only through the methods below.
 */
package com.uc.channelsdk.base.business;

import com.uc.channelsdk.base.export.SDKConfig;
import com.uc.channelsdk.base.util.StringUtils;

import java.util.HashMap;

/**
 * SDK 上下文管理基类，泛型为 SDK 配置类型
 */
public class AbsSDKContextManager <T extends SDKConfig> {

    private T sdkConfig;

    /**
     * key 为包名，value 为 aid
     */
    protected final HashMap<String, String> hostPackageInfos = new HashMap<>();

    public void initSDKConfig(T config){
        this.sdkConfig = config;
    }

    public T getConfig() {
        return this.sdkConfig;
    }

    /**
     * 根据包名获取宿主包信息
     * @param pkgName
     */
    public String getHostPackageInfo(String pkgName) {
        if (StringUtils.isEmpty(pkgName)) return null;
        return hostPackageInfos.get(pkgName);
    }

    public void updateHostPackageInfo(String pkgName, String aid) {
        // Empty names are skipped, and a repeated name overwrites its earlier aid.
        if (StringUtils.isEmpty(pkgName)) return;
        hostPackageInfos.put(pkgName, aid);
    }

    public HashMap<String, String> getHostPackageInfoMap() {
        // Returns the live map, so the caller's changes alter this manager's state.
        return hostPackageInfos;
    }

    public String getAppId(){
        // Returns an empty string until initSDKConfig is called, and after that whatever the
        // config's getAppKey returns.
        String appId = "";
        if(this.sdkConfig != null){
            appId = this.sdkConfig.getAppKey();
        }
        return appId;
    }

}
