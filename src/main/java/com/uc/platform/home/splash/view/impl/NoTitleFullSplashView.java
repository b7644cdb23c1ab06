/*
 * Only the title hook changes: content weight stays 1 and there is no bottom view, so content and
 * skip button fill the root.
 */
package com.uc.platform.home.splash.view.impl;

import android.content.Context;

import com.uc.platform.home.splash.data.SplashData;

/**
 * 无标题栏的全屏开屏：内容铺满屏幕，只留跳过按钮。
 */
public class NoTitleFullSplashView extends FullSplashView {

    public NoTitleFullSplashView(Context context, SplashData splashData, SplashViewContract.Listener listener) {
        super(context, splashData, listener);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }
}
