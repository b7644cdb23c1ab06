package com.uc.process;

import android.text.TextUtils;

/**
 * GPU 调试与缓存相关的静态标志。
 */
public final class GpuDebugFlags {

    /** 进程类型，初始为 -2（browser）。 */
    public static int processType = -2;

    /** 参数中包含 {@code DisableGPUInfoCache} 时置为 true。 */
    public static boolean gpuInfoCacheDisabled;

    public static boolean cacheEnabled;

    public static int cachedValue;

    /**
     * 若参数包含 {@code DisableGPUInfoCache}，则设置 {@link #gpuInfoCacheDisabled}。
     * 空参数直接忽略。
     */
    public static void parseDebugArgs(String debugArgs) {
        // Null or empty input leaves the flag unchanged. The flag is only ever set to true, never
        // reset here.
        if (TextUtils.isEmpty(debugArgs)) {
            return;
        }
        if (debugArgs.contains("DisableGPUInfoCache")) {
            gpuInfoCacheDisabled = true;
        }
    }
}
