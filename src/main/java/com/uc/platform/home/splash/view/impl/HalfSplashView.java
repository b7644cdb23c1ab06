/*
 * Lays the full splash out differently through its three hooks: no title bar, content weighted
 * 0.8, and a centred black app name below it; loading and the countdown stay with the parent.
 */
package com.uc.platform.home.splash.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.uc.platform.home.R;
import com.uc.platform.home.splash.data.SplashData;

/**
 * 半屏开屏：内容占屏幕上部，下部是应用名。
 */
public class HalfSplashView extends FullSplashView {

    public HalfSplashView(Context context, SplashData splashData, SplashViewContract.Listener listener) {
        super(context, splashData, listener);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected float contentWeight() {
        // With the bottom view weighted 1 - 0.8 = 0.2, the content gets four fifths of the height
        // and the app name one fifth.
        return 0.8f;
    }

    @Override
    protected View createBottomView() {
        TextView logo = new TextView(mContext);
        logo.setText(R.string.app_name);
        logo.setGravity(Gravity.CENTER);
        logo.setTextColor(Color.BLACK);
        return logo;
    }
}
