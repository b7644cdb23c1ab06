package com.uc.platform.framework.booter;

/**
 * 启动运行环境
 */
public final class BooterEnv {

    /**
     * When true, every task is posted to the main looper regardless of its own thread flag.
     */
    static boolean sMainThreadMode = false;

    /**
     * Only code in this package can set the flag.
     */
    public static boolean isMainThreadMode() {
        return sMainThreadMode;
    }
}
