/*
 * Builds a horizontal speed picker from five text labels. When collapsed, only the middle slot is
 * visible; tapping it expands the row and fades the other labels in. In the expanded state, each
 * tap selects a speed, highlights it and reports a speed scale and mode to the listener. Each tap
 * also restarts a 500 ms delayed task which, when auto-collapse is on, fades back to a single
 * middle label showing the chosen name. selectedX marks the left edge of the selected slot and is
 * moved by the slide animations. mIsAnimating blocks taps while fades run.
 */
package com.uc.aloha.view.speed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.aloha.framework.base.util.DimensionUtil;
import com.uc.aloha.framework.base.util.DisplayUtil;
import com.uc.aloha.view.anim.SpeedInterpolator;

import java.util.ArrayList;
import java.util.List;

public final class ALHSpeedView extends LinearLayout {

    List<TextView> speedViews = new ArrayList<TextView>();
    List<String> speedNames = new ArrayList<String>();
    private RectF backgroundRect;
    private Paint backgroundPaint;
    private int cornerRadius;
    private Paint whitePaint;
    private int itemWidth;
    private RectF selectedRect;
    private float selectedX = -1;
    int selectedIndex;
    boolean isSwitching = false;
    private int selectedTextColor = 0xfffe386a;
    private int normalTextColor = 0xffffffff;
    private ISpeedOnClickListener speedListener;
    private boolean expanded;
    private boolean autoCollapse = false;
    /**
     * This is the slot shown while collapsed; the click handler, expand and the collapse task all
     * refer to it.
     */
    int defaultIndex = 2;
    /**
     * Set while a fade sequence runs and cleared in the final fade's end callback; the click
     * handler ignores taps while it is true.
     */
    boolean mIsAnimating;

    public ALHSpeedView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = DisplayUtil.dpToPx(56);
        this.setPadding(padding, 0, padding, 0);
        // With 56 dp padding on each side, the rest of the screen is split evenly into five slots.
        // For a 1080 px screen at 3x density, (1080 - 336) / 5 = 148 px per slot after integer
        // division.
        itemWidth = (screenWidth - padding * 2) / 5;
        // padding + itemWidth * 2 is the left edge of slot 2, the default slot; with the numbers
        // above that is 168 + 296 = 464.
        selectedX = padding + itemWidth * (5 - 1) / 2f;

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0x10000000);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        cornerRadius = DisplayUtil.dpToPx(35 / 2f);

        speedNames = new ArrayList<String>();
        speedNames.add(getResources().getString(R.string.speed_very_slow));
        speedNames.add(getResources().getString(R.string.speed_slow));
        speedNames.add(getResources().getString(R.string.speed_change));
        speedNames.add(getResources().getString(R.string.speed_fast));
        speedNames.add(getResources().getString(R.string.speed_very_fast));

        createSpeedViews();

        // Runs only when auto-collapse is on. It fades all labels out, then writes the selected
        // speed's name into the middle label and fades that label back in, while selectedX slides
        // back to the middle slot.
        autoCollapseTask = new Runnable() {
            @Override
            public void run() {
                if (autoCollapse) {
                    ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float p = animation.getAnimatedFraction();
                            for (TextView tv : speedViews) {
                                tv.setAlpha(1 - p);
                            }
                        }
                    });
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only the label text changes here, and selectedIndex is kept, so the
                            // collapsed middle label shows the chosen speed, e.g. the fast name
                            // for index 3.
                            speedViews.get(defaultIndex).setText(speedNames.get(selectedIndex));
                            highlightSpeed(defaultIndex);
                            ValueAnimator anim2 = ValueAnimator.ofFloat(0, 1);
                            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float p = animation.getAnimatedFraction();
                                    TextView tv = speedViews.get(defaultIndex);
                                    tv.setAlpha(p);
                                }
                            });
                            anim2.setRepeatCount(0);
                            anim2.setDuration(200);
                            anim2.start();
                            anim2.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mIsAnimating = false;
                                    speedViews.get(defaultIndex).setAlpha(1);

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            isSwitching = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    anim.setRepeatCount(0);
                    anim.setDuration(200);
                    anim.start();

                    // The slide runs at the same time as the fades, taking selectedX from the
                    // chosen slot back to the middle one.
                    animateSelection(400, selectedIndex, defaultIndex, null);
                    mIsAnimating = true;
                    expanded = false;

                }
            }
        };
    }

    public final void setAutoCollapse(boolean autoCollapse) {
        this.autoCollapse = autoCollapse;
    }

    public final void setOnSpeedCallback(ISpeedOnClickListener speedListener) {
        this.speedListener = speedListener;
    }

    private Runnable autoCollapseTask;

    /**
     * Each label is itemWidth by 30 dp and is tagged with its index, which the click handler reads
     * back. Every label except the default one starts fully transparent, which gives the collapsed
     * look.
     */
    private void createSpeedViews() {
        for (int i = 0; i < 5; i++) {
            TextView tv = new TextView(getContext());
            tv.setTextColor(normalTextColor);
            tv.getPaint().setFakeBoldText(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(14));
            tv.setText(speedNames.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTag(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, DisplayUtil.dpToPx(30));
            params.gravity = Gravity.CENTER;
            params.gravity = Gravity.CENTER_VERTICAL;
            this.addView(tv, params);
            if (i != defaultIndex) {
                tv.setAlpha(0);
            }
            setupOnClickListener(tv);
            speedViews.add(tv);
        }
        selectedIndex = defaultIndex;
    }

    private void setupOnClickListener(final View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a fade are dropped so expand and collapse cannot overlap.
                if (mIsAnimating) {
                    return;
                }
                if (!expanded) {
                    int index = (int) (v.getTag());
                    // Hidden labels can still receive taps while collapsed, but only the middle
                    // slot opens the picker.
                    if (index == defaultIndex) {

                        expand(true, true);
                    }
                } else {
                    final int index = (int) (v.getTag());
                    selectedIndex = index;
                    // This jumps straight to the tapped slot without a slide, e.g. slot 3 gives
                    // paddingLeft + 3 * itemWidth.
                    selectedX = getPaddingLeft() + index * itemWidth;
                    highlightSpeed(selectedIndex);
                    invalidate();
                    // Removing before posting means each tap restarts the 500 ms countdown instead
                    // of queuing another collapse.
                    BackgroundExecutor.removeRunnable(autoCollapseTask);
                    BackgroundExecutor.postDelayed(2, autoCollapseTask, 500);

                    if (speedListener != null) {
                        // For example, tapping slot 1 reports (0.5f, 1) and slot 4 reports (3f,
                        // 4).
                        speedListener.onSpeedChanged(getSpeed(), getSpeedMode());
                    }
                }
            }
        });
    }

    /**
     * The chosen label gets the selected text color and a white rounded background with a 17.5 dp
     * radius; every other label gets the normal color and no background.
     */
    final void highlightSpeed(int index) {
        for (int i = 0; i < speedViews.size(); i++) {
            TextView tv = speedViews.get(i);
            if (tv != null) {
                tv.setTextColor(i == index ? selectedTextColor : normalTextColor);
            }
            if (i == index) {
                tv.setBackgroundDrawable(DisplayUtil.getRoundRectShapeDrawable(DisplayUtil.dpToPx(35 / 2f), 0xffffffff));
            } else {
                tv.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Maps the slot to a playback scale: slot 0 gives one third, 1 gives 0.5, 2 gives 1, 3 gives 2
     * and 4 gives 3. An index outside 0..4 falls back to 1.
     */
    private float getSpeed() {
        switch (selectedIndex) {
            case 0:
                return 0.33333333f;
            case 1:
                return 0.5f;
            case 2:
                return 1f;
            case 3:
                return 2f;
            case 4:
                return 3f;
            default:
                return 1f;

        }
    }

    /**
     * The mode numbers follow a different order from the slots: slot 2 gives 0, slots 1 and 0 give
     * 1 and 2, and slots 3 and 4 keep their own numbers.
     */
    private int getSpeedMode() {
        switch (selectedIndex) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;

        }
    }

    /**
     * Moves selectedX by (toIndex - fromIndex) * itemWidth, starting from its current value. The
     * slide takes 400 ms with SpeedInterpolator and calls invalidate on every frame. From slot 2
     * to slot 0 with 148 px slots, selectedX moves back by 296.
     */
    private void animateSelection(long duration, int fromIndex, int toIndex, Animator.AnimatorListener listener) {
        final float distance = (toIndex - fromIndex) * itemWidth;
        final float startX = selectedX;
        ValueAnimator anim0 = ValueAnimator.ofFloat(0, 1);
        anim0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = animation.getAnimatedFraction();
                selectedX = startX + distance * p;
                invalidate();
            }
        });
        anim0.setInterpolator(new SpeedInterpolator());
        anim0.setRepeatCount(0);
        anim0.setDuration(400);
        anim0.start();
    }

    /**
     * expand(fromUser, animated) always ends with expanded true and onExpand called. Only the
     * animated path sets mIsAnimating, which the final fade clears.
     */
    public final void expand(final boolean fromUser, final boolean animated) {
        isSwitching = true;
        speedViews.get(defaultIndex).setText(getResources().getString(R.string.speed_normal));
        // The middle slot's name is replaced in both the label and the list, so later expansions
        // show this name in place of the one loaded in the constructor.
        speedNames.set(defaultIndex, getResources().getString(R.string.speed_normal));
        // The immediate path shows all labels at once and highlights the middle slot, not
        // selectedIndex, without touching selectedX.
        if (!animated) {
            speedViews.get(defaultIndex).setText(speedNames.get(defaultIndex));
            for (TextView tv : speedViews) {
                tv.setAlpha(1);
            }
            highlightSpeed(defaultIndex);
            expanded = true;
            if (speedListener != null) {
                speedListener.onExpand(fromUser);
            }
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = animation.getAnimatedFraction();
                TextView tv = speedViews.get(defaultIndex);
                tv.setAlpha(1 - p);
            }
        });
        anim.setRepeatCount(0);
        anim.setDuration(200);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                speedViews.get(defaultIndex).setText(speedNames.get(defaultIndex));
                // The real selection is re-highlighted only after the middle label has faded out,
                // so the highlight switch is not seen mid-fade.
                highlightSpeed(selectedIndex);
                ValueAnimator anim2 = ValueAnimator.ofFloat(0, 1);
                anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float p = animation.getAnimatedFraction();
                        for (TextView tv : speedViews) {
                            tv.setAlpha(p);
                        }
                    }
                });
                anim2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        speedViews.get(defaultIndex).setAlpha(1);
                        mIsAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim2.setRepeatCount(0);
                anim2.setDuration(200);
                anim2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // This slides from the middle slot to the current selection, the reverse of the collapse
        // slide.
        animateSelection(400, defaultIndex, selectedIndex, null);
        mIsAnimating = true;
        expanded = true;
        if (speedListener != null) {
            speedListener.onExpand(fromUser);
        }
    }

    /**
     * selectedRect spans one slot from selectedX, inset 2 dp from the top and bottom.
     * backgroundRect reaches 2.5 dp left of the padding and 1.5 dp right of it across the full
     * height.
     */
    @Override
    protected final void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
        selectedRect = new RectF(selectedX, DimensionUtil.convertDipToPixels(AlohaRuntime.getAppContext(), 2),
                selectedX + itemWidth, getMeasuredHeight() - DimensionUtil.convertDipToPixels(AlohaRuntime.getAppContext(), 2));
        backgroundRect = new RectF(getPaddingLeft() - DisplayUtil.dpToPx(5 / 2f), 0, getMeasuredWidth() - getPaddingRight() + DisplayUtil.dpToPx(3 / 2f), getMeasuredHeight());
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The background is drawn before super.dispatchDraw so the labels and their highlight sit
        // on top of it.
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * onExpand is sent from expand with the caller's fromUser flag. onSpeedChanged is sent on each
     * tap in the expanded state, carrying getSpeed() and getSpeedMode().
     */
    public interface ISpeedOnClickListener {
        void onExpand(boolean fromUser);
        void onSpeedChanged(float speedScale, int speedMode);
    }
}
