/*
 * Holds the app key, a stat switch that defaults to true, and a server URL that stays null until
 * set.
 */
package com.uc.channelsdk.base.export;

public class SDKConfig {
    private String mAppKey;
    private boolean enableStat = true;
    private String serverUrl;

    /**
     * The app key is fixed here; there is no setter.
     */
    public SDKConfig(String appKey) {
        this.mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public boolean isEnableStat() {
        return enableStat;
    }

    public void setEnableStat(boolean enableStat) {
        this.enableStat = enableStat;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
