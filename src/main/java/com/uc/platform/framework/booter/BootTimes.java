package com.uc.platform.framework.booter;

/**
 * 启动阶段统计等
 */
public final class BootTimes {

    /**
     * onBootComplete does not reset this. It stays null until it is assigned.
     */
    public static BootType bootType;
    /**
     * -1 means the timestamp has not been recorded yet; onBootComplete restores all eight but leaves
     * bootType as it is.
     */
    public static long baseContextAttachStart = -1;
    public static long baseContextAttachEnd = -1;
    public static long appCreateStart = -1;
    public static long appCreateEnd = -1;
    public static long activityCreateStart = -1;
    public static long bootTaskStart = -1;
    public static long bootTaskEnd = -1;
    public static long homeScreenShown = -1;

    /**
     * Call this after the timings are reported. Every timestamp read afterwards is -1 until it is
     * recorded again.
     */
    public static void onBootComplete() {
        baseContextAttachStart = -1;
        baseContextAttachEnd = -1;
        appCreateStart = -1;
        appCreateEnd = -1;
        activityCreateStart = -1;
        bootTaskStart = -1;
        bootTaskEnd = -1;
        homeScreenShown = -1;
    }
}
