/*
 * Builds the splash in two steps that must run in order: load picks and binds the content view and
 * starts the countdown, then attachTo lays out title, content, skip button and the optional bottom
 * view. The countdown runs on a main-looper Handler and shares mRemainSeconds with the skip text,
 * so the text shows the remaining seconds once attachTo has created it. Subclasses change only the
 * layout, through hasTitle, contentWeight and createBottomView.
 */
package com.uc.platform.home.splash.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.platform.home.R;
import com.uc.platform.home.splash.SplashLog;
import com.uc.platform.home.splash.SplashType;
import com.uc.platform.home.splash.data.SplashData;
import com.uc.platform.home.splash.view.SplashOverlay;
import com.uc.platform.home.splash.view.SplashView;

/**
 * 全屏开屏：顶部标题栏（应用名与跳过按钮），其下是按开屏类型创建的内容视图。
 * 图片和空开屏按 duration 秒倒计时后自动结束；信息流类开屏由内容视图自己结束。
 */
public class FullSplashView implements SplashOverlay {
    private static final String TAG = "FullSplashView";
    protected final Context mContext;
    protected final SplashData mSplashData;
    protected final SplashViewContract.Listener mListener;
    protected SplashView mSplashView;
    protected View mContentView;
    protected TextView mSkipView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds still to show; each countdown tick shows it and then lowers it by one, and a tick
     * that finds it at 0 ends the splash.
     */
    private int mRemainSeconds;

    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            // Example with duration 3: ticks at 0 s, 1 s and 2 s show 3, 2 and 1, and the tick at
            // 3 s finds 0 and completes. Completion does not repost, so the chain stops there.
            if (mRemainSeconds <= 0) {
                mListener.onAutoComplete(mSplashData);
                return;
            }
            updateSkipText();
            mRemainSeconds--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public FullSplashView(Context context, SplashData splashData, SplashViewContract.Listener listener) {
        mContext = context;
        mSplashData = splashData;
        mListener = listener;
    }

    @Override
    public void load() {
        SplashLog.i(TAG, "load, %s", mSplashData.toString());
        // The content view is created before bindData gets the data, and the listener hears about
        // the load only after binding.
        mSplashView = createSplashView(mSplashData.type);
        mContentView = mSplashView.createView(mContext);
        mSplashView.bindData(mSplashData);
        mListener.onSplashDataLoad(mSplashData);
        // Article views have no countdown and show no seconds on the skip button; they end through
        // the OnCompleteListener set in createSplashView.
        if (!(mSplashView instanceof SplashArticleView)) {
            // 空开屏没有内容，直接结束
            mRemainSeconds = mContentView == null ? 0 : mSplashData.duration;
            // Posted rather than run, so even a zero count completes on the main looper after load
            // has returned.
            mHandler.post(mCountDown);
        }
    }

    /** 按开屏类型创建内容视图；信息流类内容视图结束时回调 onAutoComplete */
    private SplashView createSplashView(SplashType type) {
        switch (type) {
            case IMAGE:
                return new ImageSplashView();
            case NEW_PRODUCT:
            case FEED_CONTENT: {
                // Both article types get the same listener, which reports completion with this
                // splash's data.
                SplashArticleView view = type == SplashType.NEW_PRODUCT ? new NewProductSplashView() : new FeedContentView();
                view.listener = new SplashArticleView.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        mListener.onAutoComplete(mSplashData);
                    }
                };
                return view;
            }
            default:
                return new EmptySplashView();
        }
    }

    @Override
    public void attachTo(FrameLayout container) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (hasTitle()) {
            TextView title = new TextView(mContext);
            title.setText(R.string.app_name);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.BLACK);
            root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout content = new FrameLayout(mContext);
        // The content view may be null (the countdown in load treats that as an empty splash);
        // then only the skip button sits in the content area.
        if (mContentView != null) {
            content.addView(mContentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSplashViewClick(mSplashData);
                }
            });
        }
        mSkipView = new TextView(mContext);
        // Shows the count as it stands when attaching; ticks that ran before this point changed no
        // text because mSkipView was still null.
        updateSkipText();
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown so it cannot also call onAutoComplete after the close; an
                // article view's own completion is not stopped here.
                mHandler.removeCallbacks(mCountDown);
                mListener.onCloseClick(mSplashData);
            }
        });
        content.addView(mSkipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Height 0 with a weight lets content and bottom view share the height by weight: 1 here
        // gives the content all of it.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, contentWeight()));
        View bottom = createBottomView();
        if (bottom != null) {
            root.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,
                    1f - contentWeight()));
        }
        container.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateSkipText() {
        if (mSkipView == null) return;
        String skip = mContext.getString(R.string.splash_skip);
        // At 0 the label shows without a number.
        mSkipView.setText(mRemainSeconds > 0 ? skip + " " + mRemainSeconds : skip);
    }

    protected boolean hasTitle() {
        return true;
    }

    /** 内容区占的高度比例 */
    protected float contentWeight() {
        return 1f;
    }

    /** 内容区下方的视图，全屏开屏没有 */
    protected View createBottomView() {
        return null;
    }

    @Override
    public Bundle getTransitionBundle() {
        // Null before load has created the content view.
        return mSplashView != null ? mSplashView.getTransitionBundle() : null;
    }
}
