/*
 * Runs the entry and exit animations for two data-bound screens, the nickname page in host and the
 * label page in holder. Each public method builds a ValueAnimator or AnimatorSet over views from
 * those bindings and starts it at once, leaving follow-up steps to listeners such as
 * LayoutAnimator$1, $11 and $12. Size and position changes mutate a view's
 * FrameLayout.LayoutParams in place and apply them again each frame, so those views need a
 * FrameLayout parent. The only state kept between calls is running, which stops animateTile from
 * starting again while it is set.
 */
package com.uc.platform.account.update;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.platform.account.animation.EaseInOutQuartInterpolator;
import com.uc.platform.account.binding.LoginNickNameBinding;
import com.uc.platform.account.binding.StartLabelBinding;
import com.uc.platform.framework.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public final class LayoutAnimator {
    final LoginNickNameBinding host;
    final StartLabelBinding holder;
    /**
     * Set by animateTile; while true, animateTile returns without animating.
     */
    boolean running;

    public LayoutAnimator(LoginNickNameBinding host, StartLabelBinding holder) {
        this.host = host;
        this.holder = holder;
    }

    private Context getContext() {
        return host.getRoot().getContext();
    }

    /**
     * Both 40dp amounts used below, the rise offset and the tile height, go through this before
     * reaching a view.
     */
    int toPx(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    /**
     * 动画移动视图到目标外边距，宽高大于 0 时同时调整尺寸
     */
    void animateLayout(final View view, final int leftMargin, final int topMargin, int width, int height ,int duration) {
        // The cast needs a FrameLayout parent; params is one shared object that every listener
        // below mutates and applies, so each frame also carries the other animators' latest
        // values.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        List<Animator> animators=new ArrayList<>();
        // Gravity is forced to LEFT before the margins move, so leftMargin is measured from the
        // parent's left edge.
        params.gravity = Gravity.LEFT;
        // The top margin runs from its current value to the target over 400 ms; for example 0 to
        // 120 px moves the view down 120 px.
        ValueAnimator animatorMarginTop = ValueAnimator.ofInt(params.topMargin, topMargin).setDuration(400L);
        animatorMarginTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.topMargin = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animators.add(animatorMarginTop);

        // The left margin starts from view.getLeft(), the view's current left position inside its
        // parent.
        ValueAnimator animateMarginLeft = ValueAnimator.ofInt(view.getLeft(), leftMargin).setDuration(400L);
        animateMarginLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.leftMargin = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animators.add(animateMarginLeft);

        // For example width 0 and height 200 adds only the height animator, giving three animators
        // in the set.
        if (width > 0) {
            ValueAnimator widthAnimator = ValueAnimator.ofInt(view.getWidth(), width).setDuration(400L);
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.width = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            });
            animators.add(widthAnimator);
        }
        if (height > 0) {
            ValueAnimator heightAnimator = ValueAnimator.ofInt(view.getHeight(), height).setDuration(400L);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            });
            animators.add(heightAnimator);
        }
        // The end listener writes the target margins directly and zeroes any translation, so the
        // view ends exactly on leftMargin and topMargin; a cancelled run, which still reports its
        // end, also snaps to the target.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后固定到最终位置
                params.gravity = Gravity.LEFT;
                params.leftMargin = leftMargin;
                params.topMargin = topMargin;
                view.setTranslationY(0);
                view.setTranslationY(0);
                view.setLayoutParams(params);

            }
        });
        // An interpolator set on an AnimatorSet is passed to every child, so all margin and size
        // animators follow the same ease curve.
        animatorSet.setInterpolator(new EaseInOutQuartInterpolator());

        // All collected animators start together; with no size change the set holds only the two
        // margin animators.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Entry of the nickname step: the profile block rises 40dp into place and the submit button
     * shows when it has arrived.
     */
    public void animate() {
        final View view = host.loadingContainer;
        // The same offset goes to the update listener and to LayoutAnimator$1, so the starting
        // translation and the first frame agree.
        final int offset = toPx(40);
        ValueAnimator animator = ValueAnimator.ofFloat(1F, 0F).setDuration(400L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Translation is offset times the remaining value: with an offset of 120 px, a
                // value of 0.5 puts the view 60 px down and 0 leaves it at its laid-out place.
                view.setTranslationY(offset * (Float) animation.getAnimatedValue());
            }
        });
        // The listener places the view at offset and shows it at start, and shows the submit
        // button only when the rise ends.
        animator.addListener(new LayoutAnimator$1(this, view, offset, host.submitButton));
        animator.setInterpolator(new EaseInOutQuartInterpolator());
        animator.start();
    }

    /**
     * Leaving the nickname step: its page fades out, then listener hears the end.
     */
    public void animateHide(AnimatorListenerAdapter listener) {
        final View view = host.getRoot();
        // No interpolator is set, so this 300 ms fade uses the ValueAnimator default curve, unlike
        // the 400 ms eased animations here.
        ValueAnimator animator = ValueAnimator.ofFloat(1F, 0F).setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha on the root fades the whole page with its children; the page keeps its
                // layout and stays at alpha 0 after the end.
                view.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new LayoutAnimator$11(this, listener));
        animator.start();
    }

    /**
     * The label step's guide icon fades in; the title shows once it is in.
     */
    public void animateGuideIconShow() {
        final View icon = holder.mGuideIcon;
        // INVISIBLE keeps the title's space, so the layout does not shift when the title shows
        // again.
        holder.mTitleText.setVisibility(View.INVISIBLE);
        // Alpha is zeroed before start so the icon cannot show at full opacity before the first
        // frame.
        icon.setAlpha(0F);
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F).setDuration(400L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                icon.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new LayoutAnimator$12(this));
        animator.setInterpolator(new EaseInOutQuartInterpolator());
        animator.start();
    }

    /**
     * On the first picked tag the avatar shrinks to a 40dp tile at the top of its card, whose
     * background goes, making room for the picked tags.
     */
    public void animateTile() {
        if (running) {
            return;
        }
        // The flag is set before any animator is built, so any later call returns at the check
        // above.
        running = true;
        View avatar = holder.mAvatarView;
        // The height and top listeners share this params object, so each setLayoutParams applies
        // both the current height and the current margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) avatar.getLayoutParams();
        ValueAnimator height = ValueAnimator.ofInt(avatar.getHeight(), toPx(40));
        height.addUpdateListener(new LayoutAnimator$7(this, params, avatar));
        ValueAnimator top = ValueAnimator.ofInt(params.topMargin, 0);
        top.addUpdateListener(new LayoutAnimator$6(this, params, avatar));
        // This int animator works as a timer: IntEvaluator truncates, so its value reads 1 only
        // when the interpolated fraction reaches 1, and that is when LayoutAnimator$10 removes the
        // container background.
        ValueAnimator background = ValueAnimator.ofInt(0, 1);
        background.addUpdateListener(new LayoutAnimator$10(this, holder.mAvatarContainer));
        AnimatorSet set = new AnimatorSet();
        // The set's duration replaces each child's own, so all three animators run for 400 ms.
        set.setDuration(400L);
        set.setInterpolator(new EaseInOutQuartInterpolator());
        set.playTogether(height, top, background);
        set.start();
    }
}
