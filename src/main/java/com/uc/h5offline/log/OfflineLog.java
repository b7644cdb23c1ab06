/*
 * Debug log sink for the bundle and interception flow.
 */
package com.uc.h5offline.log;

import com.uc.h5offline.core.RequestHookHolder;
import com.uc.util.base.log.LogUtils;

/**
 * 内部关键流程的日志打印入口，仅在 {@link RequestHookHolder#logLevel} 大于0时输出
 */
public final class OfflineLog {

    /**
     * Evaluated once at class load, so logLevel must be set before the first log call for the
     * setting to take effect.
     */
    static final boolean DEBUG = RequestHookHolder.logLevel > 0;

    public static void log(String text) {
        if (!DEBUG) {
            return;
        }
        LogUtils.d("NitroOffline", text);
    }
}
