/*
 * Logs at info level under the WebContainer tag as [method]{format} and passes args through to
 * PlatformLog.
 */
package com.uc.platform.webcontainer;

import com.uc.platform.base.log.PlatformLog;

public final class WebContainerLog {

    public static void info(String method,String format, Object... args) {
        PlatformLog.i("WebContainer", "[" + method + "]{" + format + "}", args);
    }
}
