package com.uc.platform.home.splash.source;

import com.uc.platform.home.splash.data.SplashData;

/**
 * 闪屏相关数据源头。
 */
public interface SplashSource {
    /**
     * 获取闪屏配置数据。
     */
    SplashData getSplashData();

    /**
     * 数据源优先级，排序时数值小的在前。
     */
    int getPriority();
}
