package com.uc.channelsdk.base.util;

import com.uc.channelsdk.base.export.ChannelGlobalSetting;
import com.uc.channelsdk.base.export.SDKConfig;

public class RequestUtils {

    /**
     * The server of the requests: the SDK config's url when it has one, else the global setting
     * (ChannelGlobalSetting.setServerUrl).
     */
    public static String getServerUrl(SDKConfig config) {
        // A null config, or an empty url in it, falls back to the global setting.
        if (config != null && !StringUtils.isEmpty(config.getServerUrl())) {
            return config.getServerUrl();
        }
        return ChannelGlobalSetting.getInstance().getServerUrl();
    }
}
