/*
 * Splash view that displays nothing. createView returns null, and bindData ignores whatever data
 * it is given, including null.
 */
package com.uc.platform.home.splash.view.impl;

import android.content.Context;
import android.view.View;

import com.uc.platform.home.splash.data.SplashData;
import com.uc.platform.home.splash.view.SplashView;

/**
 * 不显示的 View。
 */
public final class EmptySplashView implements SplashView<View> {
    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void bindData(SplashData splashData) {

    }
}
