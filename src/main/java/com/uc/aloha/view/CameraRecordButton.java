/*
 * Draws a round record button and runs a three-state touch machine: idle (NONE), CLICK after a
 * quick release, and PRESS_DOWN once a touch is held for 200 ms. canRecord gates each touch on the
 * message listener's record flag and a 500 ms gap since the last finishPress. A delayed runnable
 * promotes a hold to PRESS_DOWN, and finishPress settles the next state and reports it to
 * IOnPressListener. In the active states a reversing animator pulses the outer ring through
 * animOffset. In music mode a background thread animates bar heights and requests redraws through
 * a Handler. onMeasure and onLayout precompute the geometry that onDraw reads.
 */
package com.uc.aloha.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.aloha.framework.base.util.DimensionUtil;
import com.uc.aloha.framework.base.util.DisplayUtil;
import com.uc.aloha.util.GradientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class CameraRecordButton extends View {
    private int mCurrentState = IOnPressListener.STATE_NONE;
    private LinearGradient circleGradient;
    private Paint redPaint;
    private Point center;
    private int innerRadius;
    private LinearGradient barGradient;
    private IOnPressListener pressListener;
    /**
     * Queried by canRecord on every touch and tap.
     */
    private MessageListener stateProvider;
    /**
     * While in an active state, selects animated bars instead of the white rounded square.
     */
    private boolean musicMode;
    /**
     * True only between an accepted ACTION_DOWN and its release. finishPress returns early when it
     * is false.
     */
    private boolean pressed;

    /**
     * Time of the last finishPress, used by canRecord for its 500 ms gap.
     */
    private long lastTouchTime;

    private Paint mCirclePaint;
    private Paint innerPaint;
    private Runnable pressRunnable;
    private ValueAnimator pressAnimator;
    private ValueAnimator ringAnimator;
    private ValueAnimator stateAnimator;
    private ValueAnimator fadeAnimator;
    private int barColor = Color.RED;
    private Paint barPaint;
    private List<BarItem> barList;
    private float barBaseY;
    private int barDelay;
    private float barWidth;
    private int barCount;
    private float barStartX;
    /**
     * Set by onDraw when bars start and cleared when the idle face is drawn or on detach.
     * BarAnimationTask posts redraws and advances its phase only while this is true.
     */
    private boolean barsRunning;
    private float barGap;
    private Thread barThread;
    /**
     * Pixels subtracted from the outer circle's radius. It swings between 0 and maxOffset (10dp)
     * while the ring animator runs.
     */
    private int animOffset;
    private int maxOffset;
    private int baseOffset;
    private int ringSize;
    private Paint whitePaint;

    /**
     * Pixel sizes for the stop icon. rectHeight is twice rectWidth, which onMeasure relies on to
     * centre the square.
     */
    int rectWidth = DisplayUtil.dpToPx(8f);
    int rectHeight = DisplayUtil.dpToPx(16f);
    int gapWidth = DisplayUtil.dpToPx(10f);
    Rect rectBounds;
    RectF roundBounds;
    int rectLeft;
    int circleLeft;
    int spareCoord;
    int rectTop;

    public CameraRecordButton(Context context, MessageListener messageListener) {
        super(context);
        barsRunning = false;
        animOffset = baseOffset = 0;
        maxOffset = DisplayUtil.dpToPx(10f);
        ringSize = DisplayUtil.dpToPx(25f);
        barStartX = 0.0f;
        barBaseY = 0.0f;
        barGap = 0.0f;
        rectBounds = new Rect();
        roundBounds = new RectF();
        rectLeft = 0;
        circleLeft = 0;
        spareCoord = 0;
        rectTop = 0;
        // Bound to the looper of the thread that constructs the view. Any message just
        // invalidates, so the bar thread can request redraws without touching the view directly.
        handler = new Handler() {

            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
            }
        };
        stateProvider = messageListener;
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);
        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setColor(0xfff7534f);
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        setOnTouchListener(new OnTouchListener() {

            @Override
            public final boolean onTouch(View view, MotionEvent motionevent) {
                if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Returning false on ACTION_DOWN means this view gets no more events from that
                    // gesture, so a rejected touch never reaches finishPress.
                    if (!CameraRecordButton.this.canRecord()) {
                        return false;
                    }
                    // From idle or CLICK, a hold lasting 200 ms becomes PRESS_DOWN unless the
                    // release removes the runnable first.
                    if (mCurrentState == IOnPressListener.STATE_NONE || mCurrentState == IOnPressListener.STATE_CLICK) {
                        schedulePressDown();
                    }
                    pressed = true;
                    return true;
                }
                if (motionevent.getAction() == MotionEvent.ACTION_CANCEL || motionevent.getAction() == MotionEvent.ACTION_UP) {
                    // finishPress needs pressed still true, so pressed is cleared only afterwards.
                    finishPress();
                    pressed = false;
                }
                return true;
            }
        });
        // Runs 200 ms after a scheduled press unless finishPress or resetState removes it first.
        pressRunnable = new Runnable() {

            @Override
            public final void run() {
                startRingAnimation();
                mCurrentState = IOnPressListener.STATE_PRESS_DOWN;
                if (pressListener != null) {
                    pressListener.onState(IOnPressListener.STATE_PRESS_DOWN);
                }
            }
        };
        // -1 is 0xFFFFFFFF as an ARGB int, so the bars are opaque white.
        barColor = -1;
        barCount = 5;
        barWidth = DimensionUtil.convertDipToPixels(AlohaRuntime.getAppContext(), 2.0f);
        // Milliseconds between bar height updates in BarAnimationTask.
        barDelay = 40;
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        barList = new ArrayList<>();
    }

    public final void setMusicPasterPlay(boolean flag) {
        musicMode = flag;
    }

    public final void setOnPressListener(IOnPressListener ionpresslistener) {
        pressListener = ionpresslistener;
    }

    /**
     * Simulates a full quick press. finishPress removes the runnable just scheduled, so the result
     * is always NONE→CLICK or CLICK→NONE, never PRESS_DOWN.
     */
    public final void tap() {
        if (!canRecord()) {
            return;
        }
        if (mCurrentState == IOnPressListener.STATE_NONE || mCurrentState == IOnPressListener.STATE_CLICK) {
            schedulePressDown();
        }
        pressed = true;
        finishPress();
        pressed = false;
    }

    private void schedulePressDown() {
        // The 200 ms delay is the hold threshold that separates a click from a press-down.
        BackgroundExecutor.postDelayed(2, pressRunnable, 200L);
    }

    /**
     * Unlike finishPress, ignores pressed and always ends in NONE with a report. It also restores
     * the ring size by resetting animOffset to baseOffset.
     */
    public final void resetState() {
        pressed = false;
        cancelAnimations();
        BackgroundExecutor.removeRunnable(pressRunnable);
        mCurrentState = IOnPressListener.STATE_NONE;
        if (pressListener != null) {
            pressListener.onState(IOnPressListener.STATE_NONE);
        }
        animOffset = baseOffset;
        invalidate();
    }

    /**
     * Builds an event at (0,0) with the given action and sends it through dispatchTouchEvent, so
     * the touch listener handles it like a real touch.
     */
    void dispatchAction(int i) {
        MotionEvent motionevent = MotionEvent.obtain(0L, 0L, 0, 0.0F, 0.0F, 0);
        motionevent.setAction(i);
        dispatchTouchEvent(motionevent);
    }

    /**
     * Animations and any pending press-down are cancelled even when pressed is false. Only an
     * accepted press changes state.
     */
    public final void finishPress() {
        cancelAnimations();
        BackgroundExecutor.removeRunnable(pressRunnable);
        if (!pressed) {
            return;
        }
        // Release before 200 ms from idle enters CLICK and starts the ring pulse.
        if (mCurrentState == IOnPressListener.STATE_NONE) {
            startRingAnimation();
            mCurrentState = IOnPressListener.STATE_CLICK;
            if (pressListener != null) {
                pressListener.onState(IOnPressListener.STATE_CLICK);
            }
        } else if (mCurrentState == IOnPressListener.STATE_CLICK) {
            startRingAnimation();
            mCurrentState = IOnPressListener.STATE_NONE;
            if (pressListener != null) {
                pressListener.onState(IOnPressListener.STATE_NONE);
            }
        } else if (mCurrentState == IOnPressListener.STATE_PRESS_DOWN || mCurrentState == IOnPressListener.STATE_CLICK) {
            startRingAnimation();
            mCurrentState = IOnPressListener.STATE_NONE;
            if (pressListener != null) {
                pressListener.onState(IOnPressListener.STATE_NONE);
            }
        }
        invalidate();
        // Starts the 500 ms window during which canRecord refuses new touches.
        lastTouchTime = System.currentTimeMillis();
    }

    private boolean canRecord() {
        if (stateProvider != null) {
            Params message = Params.obtain();
            // Message code 12 is passed through as is. Only KEY_RECORD_ENABLED is read from the
            // reply, defaulting to false, and the Params is recycled afterwards.
            stateProvider.handleMessage(12, null, message);
            boolean flag = (Boolean) message.get(ParamKeys.KEY_RECORD_ENABLED, false);
            message.recycle();
            // Example: finishPress at 1000 ms and a touch at 1300 ms gives 300 < 500, so the touch
            // is refused even when recording is enabled.
            if (flag && System.currentTimeMillis() - lastTouchTime >= 500L) {
                return true;
            }
        }
        return false;
    }

    private void startRingAnimation() {
        // Cancelling first leaves a single animator driving animOffset.
        cancelAnimations();
        // Animates 0→1 over 500 ms, reversing indefinitely, so animOffset goes 0→maxOffset→0 until
        // cancelAnimations stops it.
        ringAnimator = ValueAnimator.ofFloat(new float[]{
                0.0F, 1.0F
        });
        ringAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {

            @Override
            public final void onAnimationUpdate(ValueAnimator valueanimator) {
                float f = valueanimator.getAnimatedFraction();
                animOffset = (int) ((float) maxOffset * f);
                invalidate();
            }
        });
        ringAnimator.setDuration(500L);
        ringAnimator.setRepeatMode(ValueAnimator.REVERSE);
        ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ringAnimator.addListener(new android.animation.Animator.AnimatorListener() {

            @Override
            public final void onAnimationEnd(Animator animator) {
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }
        });
        ringAnimator.start();
    }

    private void cancelAnimations() {
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
        if (ringAnimator != null) {
            ringAnimator.cancel();
        }
        if (stateAnimator != null) {
            stateAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    @Override
    protected final void onMeasure(int i, int j) {
        super.onMeasure(i, j);
        innerRadius = DisplayUtil.dpToPx(8f);
        center = new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        // Example with density 1 and width 200: rectLeft = (200-10-16)/2 = 87 and circleLeft =
        // 100-8 = 92, so the 16px square spans 92..108, centred on x 100.
        rectLeft = ((getMeasuredWidth() - gapWidth) - rectWidth * 2) / 2;
        circleLeft = getMeasuredWidth() / 2 - rectWidth;
        rectTop = (getMeasuredHeight() - rectHeight) / 2;
        rectBounds.set(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
        roundBounds.set(circleLeft, rectTop, circleLeft + rectHeight, rectTop + rectHeight);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both gradients are built once on first draw, using the width measured at that time.
        if (barGradient == null) {
            barGradient = GradientUtil.createGradient(0, getMeasuredWidth());
            innerPaint.setShader(barGradient);
        }
        if (circleGradient == null) {
            int i = getMeasuredWidth();
            // Both colours are the same, so the ring is a uniform translucent white.
            circleGradient = new LinearGradient(0.0F, 0.0F, 0.0F, i, 0x25ffffff, 0x25ffffff, Shader.TileMode.MIRROR);
            mCirclePaint.setShader(circleGradient);
        }
        if (mCurrentState == IOnPressListener.STATE_CLICK || mCurrentState == IOnPressListener.STATE_PRESS_DOWN) {
            // Outer ring shrinks by animOffset, giving the pulse while active.
            canvas.drawCircle(center.x, center.y, getMeasuredWidth() / 2 - animOffset, mCirclePaint);
            canvas.drawCircle(center.x, center.y, DisplayUtil.dpToPx(62f) / 2, innerPaint);
            if (!musicMode) {
                canvas.drawRoundRect(roundBounds, DimensionUtil.convertDipToPixels(AlohaRuntime.getAppContext(), 3.0f), DimensionUtil.convertDipToPixels(AlohaRuntime.getAppContext(), 3.0f), whitePaint);
            } else if (musicMode && !barsRunning) {
                if (barThread == null) {
                    barThread = new Thread(new BarAnimationTask());
                    barThread.start();
                }
                barsRunning = true;
            }
        } else {
            // Idle face: a 74dp ring minus animOffset, a 66dp gradient disc and an 8dp-radius
            // white dot.
            canvas.drawCircle(center.x, center.y, DisplayUtil.dpToPx(74f) / 2 - animOffset, mCirclePaint);
            canvas.drawCircle(center.x, center.y, DisplayUtil.dpToPx(66f) / 2, innerPaint);
            canvas.drawCircle(center.x, center.y, innerRadius, whitePaint);
            if (mCurrentState == IOnPressListener.STATE_NONE) {
                // Stops the pulse in NONE. animOffset keeps its last value unless resetState runs.
                cancelAnimations();
            }
            if (barsRunning) {
                barsRunning = false;
            }
            return;
        }
        if (musicMode) {
            // Centres the bar group. Example with density 1: 5 bars of 2px with 4 gaps of 2px is
            // 18px wide, so for width 200 the first bar starts at 91.
            barStartX = (float) (getWidth() / 2) - (barWidth * (float) barCount + barGap * (float) (barCount - 1)) / 2.0f;
            for (int j = 0; j < barList.size(); j++) {
                // Each bar grows upward from barBaseY by its current height.
                RectF rectf = new RectF(barStartX, barBaseY - barList.get(j).height, barStartX + barWidth, barBaseY);
                canvas.drawRoundRect(rectf, DimensionUtil.convertDipToPixels(AlohaRuntime.getAppContext(), 2.0f), DimensionUtil.convertDipToPixels(AlohaRuntime.getAppContext(), 2.0f), barPaint);
                barStartX = barStartX + (barGap + barWidth);
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // In music mode, bars are rebuilt on every layout under the same lock the bar thread uses.
        if (musicMode) {
            Random random = new Random();
            synchronized (barList) {
            if (barList != null) {
                barList.clear();
            }
            // The bars' base line sits a tenth of the height below centre. For a height of 200px,
            // fifthHeight is 40 and barBaseY is 100 + 20 = 120.
            int fifthHeight = getHeight() / 5;
            barBaseY = (getHeight() - getHeight() / 2) + fifthHeight / 2;
            for (int barIndex = 0; barIndex < barCount; barIndex++) {
                // Initial heights are random tenths of a quarter of the height minus padding.
                // Example: height 200 with no padding gives 5 to 50px.
                barList.add(new BarItem((float) ((random.nextInt(10) + 1) * 0.1D * (double) (getHeight() / 4 - getPaddingBottom() - getPaddingTop()))));
            }
            }

            barGap = DimensionUtil.convertDipToPixels(AlohaRuntime.getAppContext(), 2.0f);
        }
    }

    private Handler handler;

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (barThread != null) {
            // Interrupting breaks the thread out of sleep so it returns. Clearing the reference
            // lets the next active music draw start a new one.
            barThread.interrupt();
            barThread = null;
        }
        barsRunning = false;
    }

    public interface IOnPressListener {
        /**
         * PRESS_DOWN 0, CLICK 1, NONE 2, reported through onState.
         */
        int STATE_CLICK = 1;
        int STATE_NONE = 2;
        int STATE_PRESS_DOWN = 0;

        void onState(int state);
    }

    // Keeps updating the music bar heights along a sine wave and asks for a redraw.
    public final class BarAnimationTask implements Runnable {

        @Override
        public final void run() {
            // Reads musicMode only once, at start. If it is false the thread ends at once.
            if (musicMode) {
                float f = (float) (0.0D);
                do {
                    if ((double) f >= 2147483647D) {
                        break;
                    }
                    try {
                        synchronized (barList) {
                        for (int j = 0; j < barList.size(); j++) {
                            // Height follows |sin(j + f)| scaled by 14dp minus top padding, with a
                            // floor of 6dp. Example: bar 0 at phase 0 gives sin 0 = 0, so it shows
                            // the 6dp minimum.
                            barList.get(j).height = Math.max((float) (DisplayUtil.dpToPx(14f) + -getPaddingTop()) * Math.abs((float) Math.sin((float) j + f)), DisplayUtil.dpToPx(6f));
                        }
                        }

                        Thread.sleep(barDelay);
                        // While bars are not running, heights are still recomputed, but the phase
                        // stays fixed and no redraw is posted.
                        if (barsRunning) {
                            handler.sendEmptyMessage(0);
                            f = (float) ((double) f + 0.10000000000000001D);
                        }
                    } catch (InterruptedException interruptedexception) {
                        return;
                    }
                } while (true);
            }
        }

        public BarAnimationTask() {
        }
    }

    public final class BarItem {

        /**
         * Bar height in pixels, written by the bar thread and read by onDraw.
         */
        float height;

        public BarItem(float f) {
            height = f;
        }
    }

}
