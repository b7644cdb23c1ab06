// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.schedule;

import android.os.Handler;

import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;

/** The handler that would flush cached logs; logs are sent at once here, so its messages find nothing to do. */
public final class SendScheduler {
    private static volatile Handler handler;

    private SendScheduler() {
    }

    public static synchronized Handler getInstance() {
        if (handler == null) {
            handler = new Handler(BackGroundThreadUtil.sHandlerThread.getLooper(), message -> true);
        }
        return handler;
    }
}
