/*
 * FullSplashView calls onSplashDataLoad from load, onAutoComplete from its countdown or an article
 * view's completion, and the two click methods from its views, always with its own SplashData.
 */
package com.uc.platform.home.splash.view.impl;

import com.uc.platform.home.splash.data.SplashData;

/**
 * 开屏浮层与开屏页（SplashActivity）之间的约定：浮层把展示状态回调给页面。
 */
public interface SplashViewContract {

    interface Listener {
        /** 展示时长到了（或内容视图自己结束） */
        void onAutoComplete(SplashData splashData);

        /** 点了跳过 */
        void onCloseClick(SplashData splashData);

        /** 数据已交给内容视图 */
        void onSplashDataLoad(SplashData splashData);

        /** 点了开屏内容 */
        void onSplashViewClick(SplashData splashData);
    }
}
