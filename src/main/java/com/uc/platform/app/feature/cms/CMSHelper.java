/*
 * Configures the CMS SDK with device, location, network and user details, exposes its parameter
 * lookups as a platform service, and copies A/B test ids into global stat properties. Call init
 * first: it loads the stored environment before the SDK is configured, and the SDK config is
 * supplied through a configurator callback that reads the uid cached by updateAccountInfo.
 * Switching environment stores the new value, clears all SDK data and sets a stored flag. On the
 * next init that flag forces a full update, and it is cleared only when the update succeeds.
 */
package com.uc.platform.app.feature.cms;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.google.auto.service.AutoService;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.app.feature.channel.ChannelInfo;
import com.uc.platform.app.feature.cms.abtest.AbTestSync;
import com.uc.platform.app.feature.cms.cache.CmsCache;
import com.uc.platform.app.feature.location.LocationService;
import com.uc.platform.app.feature.stat.ut.GlobalPropertyHelper;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.cms.ICmsService;
import com.uc.platform.base.service.cms.ParamConfigListener;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.DeviceUtil;
import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.framework.util.NetworkUtil;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.service.module.IUMPServiceMonitor;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.cms.ICMSHelper;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.abtest.ABTestHelper;
import com.uc.sdk.cms.config2.CMSConfig;
import com.uc.sdk.cms.config2.CMSConfigurator;
import com.uc.sdk.cms.listener.ABTestDataListener;
import com.uc.sdk.cms.listener.CMSUpdateCallback;
import com.uc.sdk.cms.model.bean.CMSDataItemDetail;
import com.uc.common.util.a.DisplayUtils;

import java.util.List;
import java.util.Locale;

/**
 * Keep stops shrinkers from removing or renaming the class, so the service entry that AutoService
 * generates for ICMSHelper still resolves to it.
 */
@Keep
@AutoService({ICMSHelper.class})
public class CMSHelper implements ICMSHelper {
    private static final String TAG = "CMS";
    // These values are stored in preferences, passed to the SDK through getCMSEvn and compared in
    // isTestEnv.
    private static final int ENV_RELEASE = 0;
    private static final int ENV_TEST = 1;

    // Stays release until initCMSService reads the stored choice.
    private int currentEnv = ENV_RELEASE;
    // Holds the logged-in uid under the key "uid" for buildCMSConfig.
    private final CmsCache mCMSParamHelper = new CmsCache();

    @Override
    public void init(Application app) {
        // Must run first: it loads the environment and configures the SDK that the later
        // ABTestHelper and CMSService calls depend on.
        initCMSService(app);

        registerCmsService();

        long now = System.currentTimeMillis();
        String testId = ABTestHelper.getInstance().getTestIds();
        String dataId = ABTestHelper.getInstance().getDataIds();

        String.format(Locale.CHINA, "ABTest init ( test:%s, data:%s ) %d", testId, dataId, System.currentTimeMillis() - now);

        // Both ids must be non-empty to sync at startup; a test id with an empty data id syncs
        // nothing until the listener fires.
        if (!TextUtils.isEmpty(testId) && !TextUtils.isEmpty(dataId)) {
            AbTestSync.updateAbTestProperties(testId, dataId);
        }

        // Keeps the stat properties in step with the SDK: a stop removes both ids, and a change
        // overwrites both.
        ABTestHelper.getInstance().addABTestListener(new ABTestDataListener() {
            @Override
            public void onABTestStop() {
                GlobalPropertyHelper.UtStatInitializer.init();
                GlobalPropertyHelper.removeGlobalProperty("test_id");
                GlobalPropertyHelper.UtStatInitializer.init();
                GlobalPropertyHelper.removeGlobalProperty("data_id");
            }

            @Override
            public void onABTestDataChanged(String test, String data) {
                new StringBuilder("onABTestDataChanged test=").append(test).append(" data=").append(data);
                AbTestSync.updateAbTestProperties(test, data);
            }
        });

        // The flag is set only by an environment switch; on failure it stays true, so the next
        // init retries the full update.
        if (checkNeedRequestCMSAll()) {
            CMSService.getInstance().forceCheckUpdateAll(new CMSUpdateCallback() {
                @Override
                public void onComplete() {
                    setNeedRequestCMSAll(false);
                }

                @Override
                public void onFail(String errorCode, String msg) {
                    new StringBuilder("forceCheckUpdateAll fail, code=").append(errorCode).append(", msg=").append(msg);
                }
            });
        }
    }

    // Wraps each platform ParamConfigListener in a new SDK listener that forwards the name,
    // content and changed flag unchanged.
    private void registerCmsService() {
        PlatformInnerAPI.register(ICmsService.class, new ICmsService() {
            @Override
            public String getParamConfig(@NonNull String configName, String defaultValue) {
                return CMSService.getInstance().getParamConfig(configName, defaultValue);
            }

            @Override
            public void addParamConfigListener(@NonNull String configName, @NonNull ParamConfigListener listener) {
                CMSService.getInstance().addParamConfigListener(configName, new com.uc.sdk.cms.listener.ParamConfigListener() {
                    @Override
                    public void onParamChanged(String configName, String configContent, boolean isChanged) {
                        listener.onParamChanged(configName, configContent, isChanged);
                    }
                });
            }
        });
    }

    private void initCMSService(Application app) {
        // 从SharedPreferences 中读取当前环境的设置
        currentEnv = PrefsUtil.getInt("3F456909739EFF70DE8B2D238C110F88", "cms_env", ENV_RELEASE);

        // Debug mode follows the stored environment and is set before init, so it applies to the
        // SDK from the start.
        CMSService.getInstance().setDebug(isTestEnv());
        CMSService.getInstance().init(app, new CMSConfigurator() {
            @NonNull
            @Override
            public CMSConfig getConfig() {
                // Builds a new config from the current utdid on each call.
                return buildCMSConfig(IdUtil.getUtdid());
            }
        });

        // The monitor is optional; if none is located, the init stat is skipped.
        IUMPServiceMonitor umpServiceMonitor = ServiceLocator.getInstance().getService(IUMPServiceMonitor.class);
        if (umpServiceMonitor != null) {
            umpServiceMonitor.statCMSInit();
        }
    }

    // Missing sources degrade per field: with no last-known location or an empty value, prov or
    // city becomes null. When IAppConfig is unavailable, bid, isp and ip become empty strings.
    private CMSConfig buildCMSConfig(String utdid) {
        CMSConfig.Builder builder = new CMSConfig.Builder()
                .setEnv(getCMSEvn())
                .setChannel(ChannelInfo.getChannel())
                .setRom(Build.VERSION.RELEASE);
        AMapLocation provLocation = LocationService.getInstance().locationClient.getLastKnownLocation();
        builder = builder.setProv(provLocation != null && !TextUtils.isEmpty(provLocation.getProvince()) ? provLocation.getProvince() : null);
        AMapLocation cityLocation = LocationService.getInstance().locationClient.getLastKnownLocation();
        builder = builder.setCity(cityLocation != null && !TextUtils.isEmpty(cityLocation.getCity()) ? cityLocation.getCity() : null);
        IAppConfig bidConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        builder = builder.setBid(bidConfig != null ? bidConfig.getBid() : "");
        IAppConfig ispConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        builder = builder.setIsp(ispConfig != null ? ispConfig.getISP() : "");
        IAppConfig ipConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        // The net type is the network status code as text. The user id is whatever
        // updateAccountInfo cached, absent if it never stored one.
        builder = builder.setIp(ipConfig != null ? ipConfig.getIP() : "")
                .setNetType(String.valueOf(NetworkUtil.getNetworkState(AppContext.getInstance().mContext).getStatusCode()))
                .setUserId(mCMSParamHelper.cache.get("uid"))
                .setUtdid(utdid);

        builder.addExtraInfo("width", String.valueOf(DisplayUtils.getScreenWidth()));
        builder.addExtraInfo("height", String.valueOf(DisplayUtils.getScreenHeight()));
        IAppConfig seqConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        // bseq becomes an empty string when IAppConfig is not located, like bid, isp and ip above.
        builder.addExtraInfo("bseq", seqConfig != null ? seqConfig.getBuildSequence() : "");
        builder.addExtraInfo("browser_arch", DeviceUtil.getArmArchName());
        return builder.build();
    }


    @Override
    public List<CMSDataItemDetail> getCMSDataItemDetailList() {
        return CMSService.getInstance().getAllEffectiveCMSData();
    }

    @Override
    public String getParamConfig(String configName, String defaultValue) {
        return CMSService.getInstance().getParamConfig(configName, defaultValue);
    }

    @Override
    public boolean isTestEnv() {
        // Only a stored 1 counts as test here.
        return currentEnv == ENV_TEST;
    }

    @Override
    public void changeEnv(boolean isTest) {
        if (isTest) {
            setCurrentEnv(ENV_TEST);
        } else {
            setCurrentEnv(ENV_RELEASE);
        }
        // Runs after the new value is stored, so data fetched under the old environment is dropped
        // and the full refetch is flagged for the next init.
        CMSService.getInstance().forceClearAllCMSData();
    }

    private void setCurrentEnv(int env) {
        currentEnv = env;
        PrefsUtil.putInt("3F456909739EFF70DE8B2D238C110F88", "cms_env", currentEnv);
        setNeedRequestCMSAll(true);
    }

    @Override
    public int getCMSEvn() {
        // Only 0 maps to release; any other stored value, such as 1 or an unexpected 5, is
        // reported as test.
        switch (currentEnv) {
            case ENV_RELEASE: {
                return ENV_RELEASE;
            }
            case ENV_TEST:
            default: {
                return ENV_TEST;
            }
        }
    }

    @Override
    public void updateAccountInfo() {
        // Caches the uid only when logged in with non-null account info; otherwise the cache is
        // left untouched.
        CmsCache mCMSParamHelper = this.mCMSParamHelper;
        if (AccountSDKAPI.isLogin()) {
            AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
            if (accountInfo != null) {
                String uid = accountInfo.getUid();
                mCMSParamHelper.cache.put("uid", uid);
            }
        }
    }

    // Defaults to false when never stored.
    private static boolean checkNeedRequestCMSAll() {
        return PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "need_request_cms_all", false);
    }

    private static void setNeedRequestCMSAll(boolean b) {
        PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "need_request_cms_all", b);
    }
}
