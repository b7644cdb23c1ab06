/*
 * Contract for a splash view. createView builds it for a context, bindData fills it from
 * SplashData, and getTransitionBundle returns null unless overridden.
 */
package com.uc.platform.home.splash.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.uc.platform.home.splash.data.SplashData;

/**
 * 闪屏界面抽象，负责创建、显示闪屏内容
 */
public interface SplashView<T extends View> {

    T createView(Context context);

    void bindData(SplashData splashData);

    default Bundle getTransitionBundle() {
        return null;
    }
}
