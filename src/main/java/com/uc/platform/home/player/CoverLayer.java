/*
 * Shows a full-size cover image and a looping loading animation over the video, and toggles them
 * in response to player events. The constructor builds both views and starts the animation, so the
 * spinner shows until onEvent hides it. onEvent maps each event code to the two private visibility
 * helpers. The cover appears instantly but fades out, and setCoverUrl can replace its image at any
 * time.
 */
package com.uc.platform.home.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.util.BundleUtils;
import com.uc.platform.elite.util.ViewUtils;

public final class CoverLayer extends Layer {
    ImageView coverView;
    private LottieAnimationView loadingView;

    public CoverLayer(PlayerApi playerApi) {
        super(LayerType.custom, playerApi);
        coverView = new ImageView(getContext());
        // FIT_XY stretches the image to fill the container exactly, ignoring its aspect ratio.
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        containerView.addView(coverView, ViewUtils.createMatchParentFrameParams());

        loadingView = new LottieAnimationView(getContext());
        loadingView.setAnimation("lottie/videoLoadingLottie/data.json");
        loadingView.setRepeatCount(LottieDrawable.INFINITE);
        // The animation starts here and loops forever, so the spinner is visible from construction
        // until an event hides it.
        loadingView.playAnimation();

        FrameLayout.LayoutParams p = ViewUtils.createFrameLayoutParams(32, 32);
        // Only vertical gravity is set, so FrameLayout places the spinner at its default
        // horizontal start edge; the margins then inset it 10 dp from the left and 18 dp from the
        // bottom.
        p.gravity = Gravity.BOTTOM;
        p.leftMargin = (int) ViewUtils.dpToPx(10);
        p.bottomMargin = (int) ViewUtils.dpToPx(18);
        containerView.addView(loadingView, p);
    }

    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        // The base layer handles the event first; the branches below only adjust this layer's two
        // views.
        super.onEvent(eventCode, bundle);
        // buffering state changed
        if (eventCode == 9) {
            setLoadingVisible(BundleUtils.getBoolean(bundle, "is_buffering", false));
            return;
        }
        // Event 13 hides both views, and the cover hides through the fade in setCoverVisible
        // rather than at once.
        if (eventCode == 13) {
            setLoadingVisible(false);
            setCoverVisible(false);
            return;
        }
        // Event 1 shows both the spinner and the cover immediately.
        if (eventCode == 1) {
            setLoadingVisible(true);
            setCoverVisible(true);
            return;
        }
        if (eventCode == 2) {
            setLoadingVisible(false);
            return;
        }
        // video address resolved
        if (eventCode == 10) {
            // A missing flag defaults to false and counts as a failed resolution, so the spinner
            // is hidden rather than left spinning.
            boolean result = BundleUtils.getBoolean(bundle, "uri_resolve_result", false);
            if (!result) {
                setLoadingVisible(false);
            }
        }
    }

    private void setLoadingVisible(boolean buffering) {
        // GONE rather than INVISIBLE, so a hidden spinner takes no layout space.
        loadingView.setVisibility(buffering ? View.VISIBLE : View.GONE);
    }

    private void setCoverVisible(boolean visible) {
        if (visible) {
            // Showing has no animation, so the cover covers the video at once.
            coverView.setVisibility(View.VISIBLE);
        } else {
            // The cover stays VISIBLE while its alpha drops from 1 to 0 over 400 ms, and only
            // becomes GONE in onAnimationEnd.
            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setDuration(400);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    coverView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            coverView.startAnimation(anim);
        }
    }

    public final void setCoverUrl(String url) {
        ImageLoader.setImage(coverView, url, 0, 0);
    }
}
