/*
 * Forwards info logs to PlatformLog under the tag Splash, formatting each message as [tag]{msg}
 * with args.
 */
package com.uc.platform.home.splash;

import com.uc.platform.base.log.PlatformLog;

/**
 * @Description Logger for splash
 */
public final class SplashLog {
    public static void i(String tag, String msg, Object... args) {
        PlatformLog.i("Splash", "[" + tag + "]{" + msg + "}", args);
    }
}
