/*
 * Holds push configuration in static Settings fields that PushManager reads during init and
 * register, plus a shared list of ChannelBase listeners that register notifies after each
 * successful registration.
 */
package com.uc.push.export;

import com.uc.push.ChannelBase;

import java.util.ArrayList;
import java.util.List;

public final class PushConfig {

    public static final class Settings {
        static final List<ChannelBase> listeners = new ArrayList<>();
        public static String channelName;
        public static String sAppKey;
        static String authCode;
        static boolean sIsDebug;
        static String productName;
        static String productKey;
        static int dbVersion;
        public static String appName;
        public static ForegroundChecker foregroundChecker;
        public static boolean enabled = true;
        static boolean customHost = false;
        // daily环境
        static boolean isDaily = false;
        // pre环境
        static boolean isPreEnv = false;
    }

    String appChannel;

    /**
     * The list is static, so listeners added through any PushConfig instance accumulate and
     * duplicates are kept; a null channel throws NullPointerException, otherwise this is returned
     * for chaining.
     */
    public final PushConfig addListener(ChannelBase channel) {
        if (channel != null) {
            Settings.listeners.add(channel);
            return this;
        } else {
            throw new NullPointerException();
        }
    }
}
