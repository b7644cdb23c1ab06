/*
 * Pull-to-refresh header, 80 dp tall and full width, that shows a looping drag animation once the
 * refresh layout reports a state of 1, 2 or 3. The constructor builds the animation hidden, and
 * the first such state reveals it; other states change nothing.
 */
package com.uc.platform.home.feeds.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.uc.platform.framework.glide.screen.ScreenUtils;
import com.uc.platform.home.ui.base.PullToRefreshLayout;

final class PullRefreshHeaderLayout extends FrameLayout implements PullToRefreshLayout.RefreshStateListener {

    private LottieAnimationView dragAnimation;
    private LottieAnimationView loopAnimation;

    public PullRefreshHeaderLayout(Context context) {
        super(context);
        this.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(context, 80)));

        dragAnimation = new LottieAnimationView(context);
        dragAnimation.setAnimation("lottie/dragLottie/data.json");
        dragAnimation.setImageAssetsFolder("lottie/dragLottie/images/");
        dragAnimation.setRepeatCount(LottieDrawable.INFINITE);
        // Hidden until onRefreshStateChanged receives a matching state, so the header shows
        // nothing before then.
        dragAnimation.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams dragParams = new FrameLayout.LayoutParams(
                ScreenUtils.dpToPxInt(context, 60), ScreenUtils.dpToPxInt(context, 60));
        dragParams.gravity = Gravity.CENTER;
        // The 60 dp square is centered in the 80 dp header and lifted by the 10 dp bottom margin.
        dragParams.bottomMargin = ScreenUtils.dpToPxInt(context, 10);
        addView(dragAnimation, dragParams);

        loopAnimation = new LottieAnimationView(context);
        loopAnimation.setAnimation("lottie/loopLottie/data.json");
        loopAnimation.setRepeatCount(LottieDrawable.INFINITE);
        FrameLayout.LayoutParams loopParams = new FrameLayout.LayoutParams(
                ScreenUtils.dpToPxInt(context, 60), ScreenUtils.dpToPxInt(context, 60));
        loopParams.gravity = Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public void onRefreshStateChanged(int newState) {
        if (newState == 1
                || newState == 2
                || newState == 3) {
            // Both checks keep repeated state callbacks cheap: visibility is set once, and
            // playback is not restarted while it is already running.
            if (dragAnimation.getVisibility() != VISIBLE) {
                dragAnimation.setVisibility(VISIBLE);
            }
            if (!dragAnimation.isAnimating()) {
                dragAnimation.playAnimation();
            }
        }
    }
}
