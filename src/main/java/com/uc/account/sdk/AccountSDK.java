/*
 * Holds the SDK-wide configuration as a single static instance. The Builder checks the input and
 * builds it, and initSDK installs it once. The constructor acts on the Application: it initialises
 * the third-party social SDK, registers the shared lifecycle manager and registers a watcher
 * handler. It does all three even for an instance that initSDK then declines. The static getters
 * read the installed instance, so calling them before initSDK throws NullPointerException.
 * getAccountConfig returns the config keyed by the chosen environment.
 */
package com.uc.account.sdk;

import android.app.Activity;
import android.app.Application;

import com.uc.account.sdk.device.DeviceInfo;
import com.uc.account.sdk.third.AccountThirdConfig;
import com.uc.account.sdk.util.Preconditions;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.service.AccountWatcherHandler;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSDK {

    private boolean enabled     = true;
    private boolean verifyEnabled = false;
    private boolean externalStorageEnabled = false;
    private long serviceTicketInterval;
    /**
     * Holds one config per environment. A later list entry with the same environment replaces an
     * earlier one.
     */
    private Map<AccountEnv, AccountSDKConfig> configs = new HashMap<>();

    /**
     * Keyed by platform, so a duplicate platform overwrites the map entry. Every entry is still
     * passed to the social SDK.
     */
    private Map<ThirdpartyPlatform, AccountThirdConfig> thirdConfigs = new HashMap<>();

    private DeviceInfo dataStore;
    private Application mApplication;
    private AccountEnv     accountEnv;

    private AccountWatcherHandler accountService;


    private static volatile AccountSDK instance;

    /**
     * This is static and created when the class loads, so it exists before any instance does. The
     * constructor registers it and initSDK switches it on.
     */
    private static AccountLifeCycleManager lifeCycleManager = new AccountLifeCycleManager();

    private AccountSDK(Application application, AccountEnv accountEnv, DeviceInfo dataStore, boolean enabled,
                       boolean externalStorageEnabled, long serviceTicketInterval,
                       List<AccountSDKConfig> configs, List<AccountThirdConfig> thirdConfigList,
                       boolean verifyEnabled) {
        this.mApplication = application;
        this.accountEnv = accountEnv;
        this.dataStore = dataStore;
        this.enabled = enabled;
        this.externalStorageEnabled = externalStorageEnabled;
        this.serviceTicketInterval = serviceTicketInterval;
        this.verifyEnabled = verifyEnabled;
        for (AccountSDKConfig config : configs) {
            this.configs.put(config.getAccountEnv(), config);
        }

        List<ThirdpartySDKConfig> sdkThirdConfigs = new ArrayList<>();
        // A null or empty third-party list still initialises ThirdpartySocialSDK, with an empty config
        // array.
        if (thirdConfigList != null && !thirdConfigList.isEmpty()) {
            for (AccountThirdConfig third : thirdConfigList) {
                thirdConfigs.put(third.getThirdpartyPlatform(), third);
                ThirdpartySDKConfig.ThirdpartySDKConfigBuilder sdkThirdConfig = new ThirdpartySDKConfig.ThirdpartySDKConfigBuilder();
                sdkThirdConfig.appSecret = third.getAppSecret();
                sdkThirdConfig.platform = third.getThirdpartyPlatform();
                sdkThirdConfig.appId = third.getAppId();
                sdkThirdConfigs.add(sdkThirdConfig.build());
            }
        }
        ThirdpartySocialSDK.init(mApplication, sdkThirdConfigs.toArray(new ThirdpartySDKConfig[0]));

        // Callbacks start arriving from here on, but they stay inert until initSDK sets
        // initialized.
        mApplication.registerActivityLifecycleCallbacks(lifeCycleManager);

        accountService = new AccountWatcherHandler();
        WatcherManager.register(accountService);
    }


    /**
     * The first caller wins. Later calls log an error and return the instance already installed,
     * not their argument. The check and the assignment sit under the class lock, so two calls that
     * race cannot both install.
     */
    public static AccountSDK initSDK(AccountSDK instance) {
        AccountLog.i("AccountSDK", "start init AccountSDK");
        Preconditions.checkNotNull(instance);
        synchronized (AccountSDK.class) {
            if (null == AccountSDK.instance) {
                AccountSDK.instance = instance;
                AccountSDKAPI.init();
                // This is set after the instance is published, so a lifecycle callback that sees
                // initialized can read the interval and other settings from it.
                lifeCycleManager.initialized = true;
                AccountLog.i("AccountSDK", "AccountSDk init Success");
            } else {
                AccountLog.e("AccountSDK","AccountSDK instance is already set. this invoking will be ignored");
            }
        }
        return AccountSDK.instance;
    }

    /**
     * Returns null if the configs list had no entry for the chosen environment.
     */
    public static AccountSDKConfig getAccountConfig() {
        AccountSDK instance = AccountSDK.instance;
        return instance.configs.get(instance.accountEnv);
    }

    public static DeviceInfo getDataStore() {
        return instance.dataStore;
    }

    public static Application getApplication() {
        return instance.mApplication;
    }

    public static AccountThirdConfig getThirdConfig(ThirdpartyPlatform thirdpartyPlatform) {
        return instance.thirdConfigs.get(thirdpartyPlatform);
    }

    public static boolean isEnabled() {
        return instance.enabled;
    }

    public static boolean isVerifyEnabled() {
        return instance.verifyEnabled;
    }

    public static boolean isExternalStorageEnabled() {
        return instance.externalStorageEnabled;
    }

    public static long getServiceTicketInterval() {
        return instance.serviceTicketInterval;
    }

    /**
     * Returns null when no activity sits between resume and pause.
     */
    public static Activity getTopActivity() {
        return lifeCycleManager.currentActivity;
    }

    public static final class Builder {
        private final Application application;
        public boolean checkEnabled = true;
        public boolean verifyEnabled = false;
        public boolean externalStorageEnabled = false;
        /**
         * Default refresh interval: 24*60*60*1000 = 86,400,000 ms, one day.
         */
        public long serviceTicketInterval = 24*60*60*1000;
        public AccountEnv accountEnv;
        public DeviceInfo dataStore;
        public List<AccountSDKConfig> configs;
        public List<AccountThirdConfig> thirdConfigs;

        public Builder(Application application) {
            this.application = application;
            Preconditions.checkNotNull(application);
        }

        /**
         * Requires dataStore, accountEnv and a non-empty configs list; thirdConfigs may be null.
         * It does not check that configs contains an entry for accountEnv.
         */
        public final AccountSDK build() {
            AccountLog.i("AccountSDK", "build AccountSDK Instance");
            Preconditions.checkNotNull(dataStore);
            if (null == configs || configs.isEmpty()) {
                throw new RuntimeException("%s Should Not Empty");
            }
            Preconditions.checkNotNull(accountEnv);

            return new AccountSDK(this.application, accountEnv, dataStore, checkEnabled, externalStorageEnabled, serviceTicketInterval,
                    configs, thirdConfigs, verifyEnabled);
        }

    }


}
