/*
 * Plays a one-off Lottie animation in a full-screen layer on top of the current top activity.
 * showLottie checks a CMS switch, looks up or creates the layer by its view id in the window, adds
 * a centered square animation view and starts it. A listener removes the layer when the animation
 * ends or is cancelled. The static lottieShowing flag is shared across calls so that removal runs
 * once per show.
 */
package com.uc.platform.home.feeds.ui;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.glide.screen.ScreenUtils;
import com.uc.platform.home.R;
import com.uc.platform.home.util.DimenUtil;
import com.uc.sdk.cms.CMSService;

public final class GlobalLottieOverlay {

    /**
     * Set when an animation is about to play and cleared by whichever of end or cancel runs first;
     * being static, it is shared across every activity.
     */
    private static boolean lottieShowing;

    public static void showLottie(String lottieData, String imageFolder) {
        // The feature is on only when the CMS value equals "1", with "1" passed as the fallback
        // for the lookup.
        if (!TextUtils.equals(CMSService.getInstance().getParamConfig("enable_global_lottie_animation", "1"), "1")) {
            return;
        }

        Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }

        // 如果已经添加lottie层
        if (findLottieContainer(activity) != null) {
            // An activity that already holds a layer gets no second animation; the call returns
            // without queuing the new one.
            return;
        }
        LottieContainerLayout containerLayout = createLottieContainer(activity);
        final LottieAnimationView lottieAnimationView = new LottieAnimationView(activity);
        if (!TextUtils.isEmpty(imageFolder)) {
            lottieAnimationView.setImageAssetsFolder(imageFolder);
        }
        lottieAnimationView.setAnimation(lottieData);
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.loop(false);
        // Raised before playback starts so that the end or cancel handler finds it set and removes
        // the layer.
        lottieShowing = true;

        // 动画监听播放完后移除
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                new StringBuilder("onAnimationStart() called with: animation = [").append(animation).append("]");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new StringBuilder("onAnimationEnd() called with: animation = [").append(animation).append("]");
                try {
                    // Removal needs the layer to still be attached and the flag to be set;
                    // clearing the flag first means a later end or cancel call finds it false and
                    // does nothing.
                    if (containerLayout != null && containerLayout.getParent() instanceof ViewGroup && lottieShowing) {
                        lottieShowing = false;
                        final ViewGroup parent = (ViewGroup) containerLayout.getParent();
                        if (parent != null) {
                            parent.removeView(containerLayout);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                new StringBuilder("onAnimationCancel() called with: animation = [").append(animation).append("]");
                try {
                    // Same teardown as onAnimationEnd, so cancelling the animation also takes the
                    // layer off the screen.
                    if (containerLayout != null && containerLayout.getParent() instanceof ViewGroup && lottieShowing) {
                        lottieShowing = false;
                        final ViewGroup parent = (ViewGroup) containerLayout.getParent();
                        if (parent != null) {
                            parent.removeView(containerLayout);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                new StringBuilder("onAnimationRepeat() called with: animation = [").append(animation).append("]");
            }
        });

        // The animation is square and capped at 375 dp: on a screen whose short side is 1080 px at
        // density 3, 375 dp is 1125 px, so each side is 1080 px.
        final int lottieAnimationWidth = Math.min(ScreenUtils.getShortSidePx(activity), DimenUtil.dpToPx(375.0F));
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(lottieAnimationWidth, lottieAnimationWidth);
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        containerLayout.addView(lottieAnimationView, layoutParams);
        lottieAnimationView.playAnimation();
    }

    /**
     * 查找当前Activity是否添加过Lottie图层
     */
    private static LottieContainerLayout findLottieContainer(Activity activity) {
        // Looks the layer up by its fixed id in the window's view tree; null means this activity
        // has none yet.
        return (LottieContainerLayout) activity.getWindow().findViewById(R.id.global_lottie_container_id);
    }

    /**
     * 创建Lottie图层
     */
    private static LottieContainerLayout createLottieContainer(Activity activity) {
        LottieContainerLayout containerLayout = new LottieContainerLayout(activity);
        containerLayout.setId(R.id.global_lottie_container_id);
        containerLayout.setVisibility(View.VISIBLE);
        // addContentView adds the layer beside the existing content rather than replacing it, and
        // bringToFront places it above the other children so the animation draws over the page.
        activity.getWindow().addContentView(containerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        containerLayout.bringToFront();
        return containerLayout;
    }

}
