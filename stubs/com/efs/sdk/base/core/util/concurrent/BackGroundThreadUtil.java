// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.util.concurrent;

import android.os.HandlerThread;

/** The SDK's background thread, started when first used. */
public final class BackGroundThreadUtil {
    public static final HandlerThread sHandlerThread = new HandlerThread("efs-base");

    static {
        sHandlerThread.start();
    }

    private BackGroundThreadUtil() {
    }
}
