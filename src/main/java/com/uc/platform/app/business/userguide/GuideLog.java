/*
 * Sends guide logging to PlatformLog under the UserGuide tag, with the caller's tag wrapped in
 * brackets and the format in braces before the args are applied.
 */
package com.uc.platform.app.business.userguide;

import com.uc.platform.base.log.PlatformLog;

public final class GuideLog {

    public static void logInfo(String tag, String format, Object... args) {
        PlatformLog.i("UserGuide", "[" + tag + "]{" + format + "}", args);
    }
}
