/*
 * Singleton entry point of the ad host SDK. initialize stores the config in the static sdkContext,
 * starts StatManager and creates the single instance; getInstance then returns it, and
 * processAdvert hands adverts to its AdvertInstaller. Package info given to updatePackageInfo
 * lands in sdkContext, which AdvertRequest reads when it builds a click body.
 */
package com.uc.channelsdk.adhost.export;

import android.annotation.SuppressLint;
import android.content.Context;

import com.uc.channelsdk.adhost.business.AdvertInstaller;
import com.uc.channelsdk.adhost.business.StatManager;
import com.uc.channelsdk.base.business.AbsSDKContextManager;
import com.uc.channelsdk.base.business.BaseContextManager;
import com.uc.channelsdk.base.export.AbsManager;
import com.uc.channelsdk.base.export.ChannelGlobalSetting;
import com.uc.channelsdk.base.export.SDKConfig;
import com.uc.channelsdk.base.util.StringUtils;

/**
 * Ad host SDK entry: opens the app an advert points to, or sends the user to install it.
 * [注意] 使用前必须调用 {@link Pathfinder#initialize(Context, SDKConfig)}
 */
public class Pathfinder extends AbsManager {

    /**
     * 目标应用未安装且应用市场打不开时，由宿主下载安装
     */
    public interface InstallProcessor {
        /**
         * @return 宿主是否开始下载
         */
        boolean onSuitablePackageNotFound(AdvertInfo info);
    }

    /**
     * Created only from the application context in initialize, never from an activity.
     */
    @SuppressLint("StaticFieldLeak") private static Pathfinder instance;
    /**
     * Static and created when the class loads, so it exists before initialize, which sets its
     * config.
     */
    public static final AbsSDKContextManager<SDKConfig> sdkContext = new AbsSDKContextManager<>();
    public final AdvertInstaller advertInstaller;

    private Pathfinder(Context ctx) {
        super(ctx);
        advertInstaller = new AdvertInstaller(ctx);
    }

    public static Pathfinder getInstance() {
        if (instance == null) {
            // Fails at once rather than returning null before initialize.
            throw new NullPointerException("Pathfinder instance is not created yet, call initialize(Context, SDKConfig) first.");
        }
        return instance;
    }

    public static void initialize(Context ctx, SDKConfig config) {
        if (ctx == null) {
            throw new NullPointerException("Pathfinder initialize error , Context is null");
        }
        if (config == null) {
            throw new NullPointerException("Pathfinder initialize error , SDKConfig is null");
        }
        // The base context manager always gets the application context, even if the caller passes
        // an activity.
        BaseContextManager.getInstance().initAndroidContext(ctx.getApplicationContext());
        BaseContextManager.getInstance().setAppKey(config.getAppKey());
        sdkContext.initSDKConfig(config);
        // The global server url is the default, and a non-empty config url overrides it; for
        // example, a config url of "" keeps the global one.
        String serverUrl = ChannelGlobalSetting.getInstance().getServerUrl();
        if (!StringUtils.isEmpty(config.getServerUrl())) {
            serverUrl = config.getServerUrl();
        }
        StatManager.getInstance().init(ctx, config.isEnableStat(), config.getAppKey(), serverUrl);
        // Only the first call creates the instance. Later calls still replace the config and start
        // stats again, but the existing AdvertInstaller and its installProcessor stay.
        if (instance == null) {
            instance = new Pathfinder(ctx.getApplicationContext());
        }
    }

    /**
     * @param ifHasNoInstallAppToLink 1: 目标应用未安装时不走安装流程
     * @return 是否调起或开始安装目标应用
     */
    public boolean processAdvert(AdvertInfo info, int ifHasNoInstallAppToLink) {
        return advertInstaller.processAdvert(info, ifHasNoInstallAppToLink);
    }

    public void setInstallProcessor(InstallProcessor installProcessor) {
        // Stored on the installer, so it survives later initialize calls.
        advertInstaller.installProcessor = installProcessor;
    }

    @Override
    public void updatePackageInfo(String key, String value) {
        sdkContext.updateHostPackageInfo(key, value);
    }

    @Override
    public String getPackageInfo(String key) {
        return sdkContext.getHostPackageInfo(key);
    }
}
