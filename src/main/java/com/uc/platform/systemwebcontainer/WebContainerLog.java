/*
 * Logs an info message under the "WebContainer" tag. It wraps the format as [name]{format} and
 * passes the arguments on to PlatformLog, so name "load" with "url=%s" becomes "[load]{url=%s}".
 */
package com.uc.platform.systemwebcontainer;

import com.uc.platform.base.log.PlatformLog;

public final class WebContainerLog {
    public static void info(String name, String messageFormat, Object... args) {
        PlatformLog.i("WebContainer", "[" + name + "]{" + messageFormat + "}", args);
    }
}
