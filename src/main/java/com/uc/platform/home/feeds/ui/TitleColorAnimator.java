/*
 * Moves a target view's left margin and cross-fades two titles between white and black according
 * to a progress value. The caller must assign layoutParams before calling setProgress, which
 * writes the margin and reapplies those params to the target view.
 */
package com.uc.platform.home.feeds.ui;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.uc.platform.home.R;
import com.uc.platform.home.util.DimenUtil;

/**
 * 动画器 给出当前的process回调View的状态
 */
public final class TitleColorAnimator<T extends ViewGroup.MarginLayoutParams> {

    public T layoutParams;
    private TextView leftText;
    private TextView rightText;
    private View targetView;
    private Context context;


    public TitleColorAnimator(Context context, TextView left, TextView right, View targetView) {
        this.context = context;
        this.leftText = left;
        this.rightText = right;
        this.targetView = targetView;
    }

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final SquareInterpolator interpolator = new SquareInterpolator();

    /**
     * Values of zero or below change nothing. At density 3, 64 dp is 192 px: progress 0.5 gives a
     * 96 px margin, while 0.01 gives 1 px and is raised to the 4 dp floor of 12 px.
     */
    public void setProgress(float process) {
        if (process > 0) {
            // step 设置leftMargin
            layoutParams.leftMargin = Math.max((int) (DimenUtil.dpToPx(64.0F) * process), DimenUtil.dpToPx(4.0F));
            // step 设置字体颜色
            if (leftText != null && rightText != null) {
                leftText.setTextColor((int) argbEvaluator.evaluate(interpolator.getInterpolation(process), getWhiteColor(), getBlackColor()));
                // The right title runs the reversed progress through the same square curve: at 0.8
                // the left fraction is 0.64 and the right is 0.04.
                rightText.setTextColor((int) argbEvaluator.evaluate(interpolator.getInterpolation(1.0f - process), getWhiteColor(), getBlackColor()));
            }
            // step applay target
            targetView.setLayoutParams(layoutParams);
        }
    }

    private int getWhiteColor() {
        return context.getResources().getColor(R.color.default_white);
    }

    private int getBlackColor() {
        return context.getResources().getColor(R.color.default_black);
    }

    /**
     * 二次曲线interpolator
     */
    final class SquareInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            return input * input;
        }
    }
}
