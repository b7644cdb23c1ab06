/*
 * Declares app-wide configuration: switches for the account and business environments, device,
 * build and channel identifiers, app keys, and flags for debug mode, forced login and forced
 * privacy consent. init must run before SDKs that depend on these values. BizEvn limits business
 * environment strings to test, daily and release.
 */
package com.uc.platform.service.module.base;

import android.app.Application;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAppConfig {

    /**
     * @param env 不同环境的标识 0-测试环境 1-日常环境 2-生产环境
     */
    void changeAccountEvn(Object env);

    void changeBizEnv(@BizEvn String env);

    void enableDebugSecureNo(boolean enable);

    String getIP();

    String getISP();

    /**
     * App打包版本号
     */
    String getAppVersion();

    String getChannel();

    String getBuildSequence();

    String getPrd();

    /**
     * App的Id
     */
    String getBid();

    String getPfid();

    String getSubVersion();

    String getLanguage();

    String getPlatformAppKey();

    String getChannelAppKey();

    String getSecureNo();

    /**
     * 获取WebCore的AppKey
     */
    String[] getWebCoreAppKey();

    String getUMPAppId();

    String getBizEnv();

    String getAccountEnv();

    /**
     * 获取所有的Application初始化之前就需要调用的SDK的初始化
     */
    void init(Application application);

    /**
     * 判断是否是Debug模式，目前是Android的DEBUG模式
     */
    boolean isAndroidDebugMode();

    /**
     * 是否强制登录
     */
    boolean forceUserLogin();

    /**
     * 是否强制隐私政策，不同意则退出APP
     */
    boolean forceUserPrivacy();

    /**
     * 获取当前app是否处于测试环境, daily test和release的区别
     */
    boolean isDebugEnv();

    boolean isEnableDebugSecureNo();

    /**
     * 是否为U4的I版本
     */
    boolean isU4RiVersionEnabled();

    @StringDef({
            BizEvn.TEST,
            BizEvn.DAILY,
            BizEvn.RELEASE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface BizEvn {
        // Business environments use lowercase words, unlike the account codes "0", "1" and "2"
        // that changeAccountEvn takes as an Object.
        String TEST = "test";
        String DAILY = "daily";
        String RELEASE = "release";
    }
}
