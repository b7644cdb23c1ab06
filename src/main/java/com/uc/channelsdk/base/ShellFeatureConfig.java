/*
 * Holds the SDK's fixed settings: the debug and log switches, the SDK version and platform, the
 * server base address and the relative path of each server endpoint.
 */
package com.uc.channelsdk.base;

public class ShellFeatureConfig {

    /**
     * Taken from BuildConfig, so it is false in this release build; LOG_ENABLE follows it rather
     * than BuildConfig.LOG_ENABLE.
     */
    public static final boolean DEBUG = BuildConfig.DEBUG;
    // 从build 配置获取sdk的版本号
    public static final String SDK_VERSION = BuildConfig.CHANNEL_SDK_VERSION;

    /**
     * 日志开关跟随 debug
     */
    public static final boolean LOG_ENABLE = DEBUG;

    /**
     * 所有服务接口
     */
    public static final String CHANNEL_SERVER_BASE_URL = BuildConfig.SERVER_URL;

    /**
     * Only this path is joined to the base address here, giving STAT_SERVER; the other paths stay
     * relative.
     */
    public static final String STAT_PATH = "/v4/sdkCollect";

    /**
     * 数据看板统计接口
     */
    public static final String STAT_SERVER = CHANNEL_SERVER_BASE_URL + STAT_PATH;

    /**
     * 设备信息上报接口
     */
    public static final String DEVICE_INFO_QUERY_PATH = "/v4/sdkUtdidRewrite";

    /**
     * 设备首次激活接口
     */
    public static final String NEW_INSTALL_ACTIVATION_PATH = "/v4/sdkActive";

    /**
     * 覆盖安装激活接口
     */
    public static final String REPLACE_INSTALL_ACTIVATION_PATH = "/v4/sdkCover";

    /**
     * 唤起接口
     */
    public static final String RE_ACTIVATION_PATH = "/v4/sdkReActivate";

    /**
     * 广告点击接口
     */
    public static final String ADVERTISE_CLICK_PATH = "/v4/sdkClick";

    /**
     * 静默用户(沉默用户)激活接口
     */
    public static final String RETICENT_USER_ACTIVATION_PATH = "/v4/sdkPullActive";

    /**
     * app上传附加信息
     */
    public static final String ADDITIONAL_INFORMATION_PATH = "/v4/sdkPostInfo";

    /**
     * Sent as the SDK type by AbsServerRequest.generateSDKInfo.
     */
    public static final String SDK_PLATFORM = "android";
}
