/*
 * Carries the app and device details for upgrade checks, plus the timing that UpgradeInitTask
 * reads: the delay before the startup check, the poll interval and the poll count. It is built
 * only through UpgradeConfigBuilder, whose build throws a RuntimeException unless a
 * ConfigValueProvider is set.
 */
package com.uc.tinker.upgrade;

import java.util.HashMap;
import java.util.Map;

public class UpgradeConfig {
    final static String TAG = "Tinker." + UpgradeConfig.class.getSimpleName();
    String mAppVersion;
    String mBuildId;
    Map<String, String> mExtra = new HashMap<String, String>();
    ConfigValueProvider mConfigValueProvider;
    String mChannel;
    String mLanguage;
    String mPfid;
    String mKey;
    int mInitDelay;
    int mPollInterval;
    int mPollTimes;
    boolean mEnabled;

    private UpgradeConfig(UpgradeConfigBuilder builder) {
        this.mAppVersion = builder.mAppVersion;
        this.mBuildId = builder.mBuildId;
        this.mChannel = builder.mChannel;
        this.mLanguage = builder.mLanguage;
        this.mPfid = builder.mPfid;
        this.mKey = builder.mKey;
        this.mConfigValueProvider = builder.mConfigValueProvider;
        this.mInitDelay = builder.mInitDelay;
        this.mPollInterval = builder.mPollInterval;
        this.mPollTimes = builder.mPollTimes;
        this.mEnabled = builder.mEnabled;
        // Because of this check, no config is ever returned without a provider, even though the
        // other fields are copied first.
        if (this.mConfigValueProvider == null) {
            throw new RuntimeException(TAG + ", IGetLazyConfigValue interface must be implements!");
        }
    }

    public static final class UpgradeConfigBuilder {
        public String mAppVersion;
        public String mBuildId;
        String mKey;
        public String mChannel;
        public String mLanguage;
        public String mPfid;

        public ConfigValueProvider mConfigValueProvider;

        /**
         * Default startup delay of 10000. setDelay with 0 or less makes UpgradeInitTask skip the
         * startup check and only schedule polling.
         */
        int mInitDelay = 10 * 1000;

        public final UpgradeConfigBuilder setDelay(int delay) {
            this.mInitDelay = delay;
            return this;
        }

        /**
         * 0 by default, which turns polling off. UpgradeInitTask raises positive values under
         * 3600000 to 3600000 and caps mPollTimes at 10.
         */
        public int mPollInterval = 0;

        public int mPollTimes;

        boolean mEnabled = true;

        public final UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }

    public interface ConfigValueProvider {
        String getUtdid();
        String getBid();
    }
}
