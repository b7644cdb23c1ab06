/*
 * Answers the app-wide IAppConfig questions and is registered through AutoService. Fixed values
 * are returned directly, build values come from BuildInfo, ChannelInfo and system properties, and
 * the three switchable settings (business environment, account environment, debug secure number)
 * are read and written in one preferences store, so a change made by a setter shows in its getter
 * on later launches too. init must be called with the Application before getAppVersion or
 * isAndroidDebugMode can answer; until then they return "" and false.
 */
package com.uc.platform.app.base.service_imp;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.app.base.version.BuildInfo;
import com.uc.platform.app.feature.channel.ChannelInfo;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.service.module.base.IAppConfig;

import java.util.Locale;

/**
 * The app's configuration: build values, the channel, and the account and business environments
 * that the developer settings switch and that are kept across launches.
 */
@Keep
@AutoService(IAppConfig.class)
public class AppConfig implements IAppConfig {

    /**
     * All keys below are stored under this one preferences name.
     */
    private static final String PREFS = "3F456909739EFF70DE8B2D238C110F88";
    private static final String KEY_BIZ_ENV = "app_config_biz_env";
    private static final String KEY_ACCOUNT_ENV = "app_config_account_env";
    private static final String KEY_DEBUG_SECURE_NO = "app_config_debug_secure_no";

    private Application mApplication;

    @Override
    public void init(Application application) {
        mApplication = application;
    }

    /**
     * An enum environment (the account SDK's TEST, DAILY, RELEASE) is kept as its index.
     */
    @Override
    public void changeAccountEvn(Object env) {
        // For example, the third constant of an enum is stored as "2", which getAccountEnv reads
        // back unchanged; any other object is stored as its string, and null as "null".
        String value = env instanceof Enum ? String.valueOf(((Enum<?>) env).ordinal()) : String.valueOf(env);
        PrefsUtil.putString(PREFS, KEY_ACCOUNT_ENV, value);
    }

    @Override
    public void changeBizEnv(@BizEvn String env) {
        PrefsUtil.putString(PREFS, KEY_BIZ_ENV, env);
    }

    @Override
    public void enableDebugSecureNo(boolean enable) {
        PrefsUtil.putBoolean(PREFS, KEY_DEBUG_SECURE_NO, enable);
    }

    @Override
    public String getIP() {
        return "";
    }

    @Override
    public String getISP() {
        return "";
    }

    @Override
    public String getAppVersion() {
        if (mApplication == null) {
            return "";
        }
        try {
            // The version name from the installed package; a failed package lookup gives "" rather
            // than an exception.
            return mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getChannel() {
        return ChannelInfo.getChannel();
    }

    @Override
    public String getBuildSequence() {
        // Returns only the first ten characters of BuildInfo's date, not the whole string.
        return BuildInfo.getBuildDate();
    }

    @Override
    public String getPrd() {
        // the product id is a build setting, like the secure number a system property
        return System.getProperty("chihuo.prd", "");
    }

    @Override
    public String getBid() {
        return ChannelInfo.getBid();
    }

    @Override
    public String getPfid() {
        return "20000";
    }

    @Override
    public String getSubVersion() {
        return "app";
    }

    @Override
    public String getLanguage() {
        // Locale.ROOT keeps the lowercasing the same whatever the device locale is; for example
        // zh-CN becomes "zh-cn".
        return Locale.getDefault().toLanguageTag().toLowerCase(Locale.ROOT);
    }

    @Override
    public String getPlatformAppKey() {
        return "YOUR_PLATFORM_APP_KEY";
    }

    @Override
    public String getChannelAppKey() {
        return "YOUR_CHANNEL_APP_KEY";
    }

    @Override
    public String getSecureNo() {
        // the SecurityGuard secure number is a build setting, like the others a system property
        return System.getProperty("chihuo.secureNo", "");
    }

    @Override
    public String[] getWebCoreAppKey() {
        // A new empty array on each call.
        return new String[0];
    }

    @Override
    public String getUMPAppId() {
        return "UMP_APP_ID";
    }

    @Override
    public String getBizEnv() {
        // With nothing stored yet the environment is release.
        return PrefsUtil.getString(PREFS, KEY_BIZ_ENV, BizEvn.RELEASE);
    }

    /**
     * "0" test, "1" daily, "2" production, which is the default.
     */
    @Override
    public String getAccountEnv() {
        return PrefsUtil.getString(PREFS, KEY_ACCOUNT_ENV, "2");
    }

    @Override
    public boolean isAndroidDebugMode() {
        return mApplication != null && (mApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean forceUserLogin() {
        return true;
    }

    @Override
    public boolean forceUserPrivacy() {
        return true;
    }

    @Override
    public boolean isDebugEnv() {
        // Any stored value other than release, including an unknown one, counts as a debug
        // environment.
        return !BizEvn.RELEASE.equals(getBizEnv());
    }

    @Override
    public boolean isEnableDebugSecureNo() {
        return PrefsUtil.getBoolean(PREFS, KEY_DEBUG_SECURE_NO, false);
    }

    @Override
    public boolean isU4RiVersionEnabled() {
        // Follows the debuggable flag, so it is off until init has run.
        return isAndroidDebugMode();
    }
}
