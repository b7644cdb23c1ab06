package com.uc.sdk.cms.utils;

/**
 * 时间工具类
 */
public final class TimeUtils {

    /**
     * 获取当前时间（精确到秒）
     *
     * @return 精确到秒的时间
     */
    public static int currentTimeSeconds() {
        // Whole seconds since the Unix epoch, with the fraction dropped, then cast to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

}
