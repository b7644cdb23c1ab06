/*
 * Static settings read during boot: the worker thread count, the long-task threshold and toast
 * switch, the context used for toasts, and the reporting flags. Only getters are shown for the
 * private values, so their initializers set what BootProject and TaskMonitor see.
 */
package com.uc.platform.framework.booter;

import android.content.Context;

/**
 * 启动任务配置信息
 */
public final class BootConfig {

    public static boolean sDebug = false;

    // 执行线程数，取 4 与 cpu 核数中的较小值
    private static int threadCount = Math.min(4, Runtime.getRuntime().availableProcessors());
    // 长任务阈值
    private static int longTaskThresholdMs = 400;
    // 是否开启长任务运行 Toast
    private static boolean longTaskToastEnabled = false;
    private static Context sContext = null;
    private static boolean reportEnabled = false;
    // 禁止上报此轮数据
    private static boolean skipReport = false;

    public static int getThreadCount() {
        return threadCount;
    }

    public static int getLongTaskThresholdMs() {
        return longTaskThresholdMs;
    }

    public static boolean isLongTaskToastEnabled() {
        return longTaskToastEnabled;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static boolean isSkipReport() {
        return skipReport;
    }
}
