/*
 * Draws a touch overlay over a small movable playback window and turns player callbacks and touch
 * gestures into window and playback actions. The overlay holds close, maximize and resize buttons,
 * centred play controls, a loading spinner, time text and a progress bar. Player callbacks update
 * shared state (isPlaying, isBuffering, mDuration, currentPosition, isPrepared), and
 * updateControlsVisibility, updateTimeText and updateProgressWidth read that state to decide what
 * is shown. onTouchEvent routes drags, pinches and corner drags to LittleWindowUtil and taps to
 * the controller. Delayed show, hide, loading and window-resize work runs through ToolbarHandler
 * messages, and each new show or hide request first cancels any pending ones.
 */
package com.uc.apollo.media.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.apollo.media.LittleWindowConfig;
import com.uc.apollo.media.LittleWindowController;
import com.uc.apollo.media.LittleWindowToolbar;
import com.uc.apollo.media.base.Resources;
import com.uc.apollo.media.impl.BaseMediaPlayer;
import com.uc.apollo.media.impl.MediaConstants;
import com.uc.apollo.media.widget.ImageViewEx;
import com.uc.apollo.util.DimenUtil;

import java.lang.ref.WeakReference;

/**
 * A FrameLayout that is both the toolbar callback target and its own view, since asView returns
 * this.
 */
final class LittleWindowToolbarImpl extends FrameLayout implements LittleWindowToolbar {
    /**
     * Per-gesture flags, cleared on ACTION_DOWN and turned into statistic codes 7 to 11 by
     * endTouch. Floating mode never sets them.
     */
    final class ActionFlags {
        public boolean hasMoved;
        public boolean hasResizedLarger;
        public boolean hasResizedSmaller;
        public boolean hasZoomedIn;
        public boolean hasZoomedOut;

        private ActionFlags() {}

        /* synthetic */ ActionFlags(byte b) {
            this();
        }
    }

    /**
     * The state between ACTION_DOWN and endTouch. RESIZE starts in the bottom-right
     * RESIZE_TOUCH_SIZE square and MOVING starts anywhere else. IDLE is restored by endTouch and
     * by configuration changes.
     */
    enum TouchEventStatus {
        IDLE,
        RESIZE,
        MOVING
    }

    private static final String TAG = MediaConstants.TAG_PREFIX + "LittleWindowToolbar";
    private static final int TEXT_PADDING = DimenUtil.dpToPx(3);
    private static final int PROGRESS_HEIGHT = DimenUtil.dpToPx(2);
    private static final int BTN_SIZE = DimenUtil.dpToPx(24);
    private static final int LARGE_BTN_SIZE = DimenUtil.dpToPx(26);
    /**
     * Close and maximize taps are matched against corner squares 6dp larger than the drawn
     * buttons.
     */
    private static final int CORNER_TOUCH_SIZE = BTN_SIZE + DimenUtil.dpToPx(6);
    private static final int RESIZE_TOUCH_SIZE = LARGE_BTN_SIZE;
    private static final int BTN_SPACING = DimenUtil.dpToPx(14);
    /**
     * Tap box for the play controls: one large and two small buttons plus four spacings, which is
     * two spacings wider than the drawn row. At density 1 this gives 26+48+56 = 130 px wide and
     * 26+28 = 54 px high.
     */
    private static final int CONTROLS_WIDTH = LARGE_BTN_SIZE + BTN_SIZE * 2 + BTN_SPACING * 4;
    private static final int CONTROLS_HEIGHT = LARGE_BTN_SIZE + BTN_SPACING * 2;
    /**
     * Movement below this, in both axes, still counts as a tap and sets no action flags.
     */
    private static final int TOUCH_SLOP = DimenUtil.dpToPx(4);
    /**
     * Release velocities below both thresholds are zeroed, so a slow drag does not fling.
     */
    private static final int FLING_VELOCITY_X = LittleWindowUtil.FLING_VELOCITY_BASE / 3;
    private static final int FLING_VELOCITY_Y = LittleWindowUtil.FLING_VELOCITY_BASE / 3;
    /**
     * The centred backward, play/pause and forward row, plus hit testing for taps in toolbar
     * coordinates. The play-area bounds are recomputed on every tap from the current size and
     * duration.
     */
    final class PlayControls {
        ImageView backwardButton;
        ImageView playPauseButton;
        ImageView forwardButton;
        LinearLayout container;

        private int playAreaLeft;
        private int playAreaTop;
        private int playAreaRight;
        private int playAreaBottom;

        PlayControls(Context context) {
            container = new LinearLayout(context);
            backwardButton = new ImageView(context);
            backwardButton.setImageDrawable(Resources.BACKWARD);
            playPauseButton = new ImageView(context);
            playPauseButton.setImageDrawable(Resources.PLAY);
            forwardButton = new ImageView(context);
            forwardButton.setImageDrawable(Resources.FORWARD);
            LinearLayout.LayoutParams backwardLayoutParams = new LinearLayout.LayoutParams(BTN_SIZE, BTN_SIZE);
            // Offsets the small buttons by half the size difference, (26-24)/2 = 1dp, so they line
            // up vertically with the larger play/pause button.
            backwardLayoutParams.topMargin = (LARGE_BTN_SIZE - BTN_SIZE) / 2;
            backwardLayoutParams.rightMargin = BTN_SPACING;
            container.addView(backwardButton, backwardLayoutParams);
            container.addView(playPauseButton, new LinearLayout.LayoutParams(LARGE_BTN_SIZE, LARGE_BTN_SIZE));
            LinearLayout.LayoutParams forwardLayoutParams = new LinearLayout.LayoutParams(BTN_SIZE, BTN_SIZE);
            forwardLayoutParams.topMargin = (LARGE_BTN_SIZE - BTN_SIZE) / 2;
            forwardLayoutParams.leftMargin = BTN_SPACING;
            container.addView(forwardButton, forwardLayoutParams);
        }

        /**
         * Shows the pause icon while playing; onPause restores the play icon.
         */
        final void onStart() {
            playPauseButton.setImageDrawable(Resources.PAUSE);
        }

        /**
         * Checks only the container's own visibility, not whether ancestors are shown.
         */
        final boolean isShown() {
            return container.getVisibility() == VISIBLE;
        }

        final void setButtonsVisibility(int visibility) {
            forwardButton.setVisibility(visibility);
            backwardButton.setVisibility(visibility);
        }

        /**
         * With a valid duration, the box is CONTROLS_WIDTH by CONTROLS_HEIGHT centred in the
         * toolbar. For example, a 200x120 toolbar gives left 35, top 33, right 165 and bottom 87.
         * Without one, the box is LARGE_BTN_SIZE+BTN_SPACING wide and high, starting BTN_SPACING
         * left of and above the centred play button.
         */
        private void computePlayArea() {
            final int width = getWidth();
            final int height = getHeight();
            if (BaseMediaPlayer.isValidDuration(mDuration)) {
                playAreaLeft = (width / 2) - (CONTROLS_WIDTH / 2);
                playAreaTop = (height / 2) - (CONTROLS_HEIGHT / 2);
                playAreaRight = playAreaLeft + CONTROLS_WIDTH;
                playAreaBottom = playAreaTop + CONTROLS_HEIGHT;
            } else {
                playAreaLeft = (width / 2) - (LARGE_BTN_SIZE / 2) - BTN_SPACING;
                playAreaTop = (height / 2) - (LARGE_BTN_SIZE / 2) - BTN_SPACING;
                playAreaRight = playAreaLeft + LARGE_BTN_SIZE + BTN_SPACING;
                playAreaBottom = playAreaTop + LARGE_BTN_SIZE + BTN_SPACING;
            }
        }

        /**
         * Returns false outside the play area so callers can fall back to toggling the controls.
         * Inside it, with a valid duration, the middle zone toggles playback and the side zones
         * seek. Using the 35..165 box, the middle zone is 35+24+21 = 80 up to 165-45 = 120. So
         * x=90 toggles play, x=50 seeks back and x=140 seeks forward.
         */
        final boolean handleTap(int x, int y) {
            computePlayArea();
            if (x < playAreaLeft || x >= playAreaRight || y < playAreaTop || y >= playAreaBottom)
                return false;
            if (BaseMediaPlayer.isValidDuration(mDuration)) {
                final int left = playAreaLeft + BTN_SIZE + BTN_SPACING * 3 / 2;
                final int right = playAreaRight - (BTN_SIZE + BTN_SPACING * 3 / 2);
                if (x >= left && x < right) {
                    // Statistic code 1 marks a pause from the button and code 0 a play.
                    if (isPlaying) {
                        statistic.onAction(1);
                        controller.pause();
                    } else {
                        statistic.onAction(0);
                        controller.play();
                    }
                } else {
                    // The seek step comes from normalizeDelay. The target is clamped to
                    // 0..mDuration.
                    final int step = LittleWindowView.normalizeDelay(mDuration);
                    int seekTo = currentPosition;
                    if (x < left) {
                        seekTo -= step;
                        if (seekTo < 0)
                            seekTo = 0;
                        statistic.onAction(5);
                    } else {
                        seekTo += step;
                        if (seekTo > mDuration)
                            seekTo = mDuration;
                        statistic.onAction(4);
                    }
                    // At position 0 a backward tap clamps to 0 and nothing happens. A real seek
                    // updates the time text and progress at once, without waiting for the player,
                    // and restarts the 3-second hide timer.
                    if (seekTo != currentPosition) {
                        controller.seekTo(seekTo);
                        onPositionChanged(seekTo);
                        scheduleHide();
                    }
                }
            } else {
                // Without a valid duration the whole area only toggles playback, because no seek
                // buttons are available.
                if (isPlaying) {
                    statistic.onAction(1);
                    controller.pause();
                } else {
                    statistic.onAction(0);
                    controller.play();
                }
            }
            // The tap counts as consumed even when a clamped seek changed nothing.
            return true;
        }
    }

    @Override
    public final View asView() {
        return this;
    }

    /**
     * A static class holding a weak reference, so pending delayed messages do not keep the toolbar
     * alive. Messages that arrive after the toolbar is collected are dropped.
     */
    static final class ToolbarHandler extends Handler {
        WeakReference<LittleWindowToolbarImpl> controllerRef;

        ToolbarHandler(LittleWindowToolbarImpl controller) {
            controllerRef = new WeakReference<LittleWindowToolbarImpl>(controller);
        }

        @Override
        public final void handleMessage(Message msgIn) {
            LittleWindowToolbarImpl toolbar = controllerRef.get();
            if (toolbar == null) {
                return;
            }
            switch (msgIn.what) {
                // Hides the play controls and their subviews.
                case MSG_HIDE_CONTROLS:
                    toolbar.hideControls();
                    break;
                // Shows the controls and cancels any other pending show or hide. Auto-hide is
                // scheduled only while playing, so a paused window keeps its controls. The spinner
                // is hidden while the controls are up.
                case MSG_SHOW_CONTROLS:
                    toolbar.handler.removeMessages(MSG_HIDE_CONTROLS);
                    toolbar.handler.removeMessages(MSG_SHOW_CONTROLS);
                    toolbar.playControls.container.setVisibility(VISIBLE);
                    toolbar.updateControlsVisibility();
                    if (toolbar.isPlaying) {
                        toolbar.scheduleHide();
                    }
                    toolbar.updateLoading(false);
                    break;
                // Posted by onPreparing 250 ms ahead. It marks buffering once, and shows the
                // spinner only if the controls are hidden.
                case MSG_SHOW_LOADING:
                    if (!toolbar.isBuffering) {
                        toolbar.isBuffering = true;
                        if (!toolbar.isControlsVisible()) {
                            toolbar.updateLoading(true);
                        }
                    }
                    break;
                // Posted by onVideoSizeChanged after APPROPRIATE_SIZE_DELAY. It refreshes the
                // screen size before adjusting the window to it.
                case MSG_RESIZE_APPROPRIATE:
                    LittleWindowUtil.updateScreenSize();
                    LittleWindowUtil.adjustWindowSize();
                    break;
            }
        }
    }

    private ToolbarHandler handler;

    private LittleWindowController controller;
    private ImageView closeButton;
    private ImageView maximizeButton;
    private ImageView resizeButton;
    private PlayControls playControls;
    private ImageViewEx loadingView;
    private TextView timeText;
    private View progressView;
    private FrameLayout.LayoutParams progressParams;
    /**
     * Width from onSizeChanged, 0 until the first layout. It gates the progress bar width and
     * whether the seek buttons and duration text fit.
     */
    private int viewWidth;

    private boolean isPrepared;
    private boolean isPlaying;
    /**
     * Set when a position report repeats or a preparation takes too long, and cleared when the
     * position moves or playback pauses.
     */
    private boolean isBuffering;
    private int mDuration;
    private int currentPosition;

    private VelocityTracker mVelocityTracker;
    private TouchEventStatus touchStatus;
    private int pointerCount;
    /**
     * Raw screen position at the last recordTouch. dx and dy in onTouchEvent are totals since this
     * point, not per-event deltas.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Distance between the first two pointers at the last recordTouch. The pinch delta is measured
     * against it.
     */
    private float pinchStartDistance;
    private long touchDownTime;
    private long lastTapTime;
    /**
     * True once any part of the gesture had more than one pointer. At release this forces the
     * fling path, so a gesture that used two fingers never counts as a tap.
     */
    private boolean multiTouched;
    private ActionFlags actionFlags;

    private int mVideoWidth;
    private int mVideoHeight;
    private String displayMode;

    private LittleWindowActionStatistic statistic;

    /**
     * Children are added in drawing order: corner buttons, play controls, spinner, time text, then
     * progress bar on top. The handler must exist before hideControls runs at the end.
     */
    LittleWindowToolbarImpl(Context context, LittleWindowController controller) {
        super(context);
        statistic = LittleWindowActionStatistic.Factory.getInstance();
        actionFlags = new ActionFlags((byte) 0);
        touchStatus = TouchEventStatus.IDLE;
        mVideoWidth = mVideoHeight = 0;
        displayMode = "normal";
        handler = new ToolbarHandler(this);

        this.controller = controller;
        // Transparent fill with a BORDER_WIDTH stroke, rounded by the same radius, outlines the
        // window.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(LittleWindowUtil.BORDER_WIDTH);
        background.setColor(0x00000000);
        background.setStroke(LittleWindowUtil.BORDER_WIDTH, 0x4021210F);
        setBackgroundDrawable(background);
        closeButton = new ImageView(context);
        closeButton.setImageDrawable(Resources.CLOSE);
        addView(closeButton, new LayoutParams(BTN_SIZE, BTN_SIZE, Gravity.TOP | Gravity.START));
        // The maximize button exists only when full screen is supported, which is why later code
        // null-checks it.
        if (LittleWindowConfig.supportFullScreen()) {
            maximizeButton = new ImageView(context);
            maximizeButton.setImageDrawable(Resources.MAXIMIZE);
            addView(maximizeButton, new LayoutParams(BTN_SIZE, BTN_SIZE, Gravity.TOP | Gravity.END));
        }
        resizeButton = new ImageView(context);
        resizeButton.setImageDrawable(Resources.RESIZE);
        addView(resizeButton, new LayoutParams(BTN_SIZE, BTN_SIZE, Gravity.BOTTOM | Gravity.END));
        playControls = new PlayControls(context);
        addView(playControls.container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ImageViewEx(context);
        loadingView.setImageDrawable(Resources.LOADING);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LARGE_BTN_SIZE, LARGE_BTN_SIZE, Gravity.CENTER));
        timeText = new TextView(context);
        timeText.setBackgroundColor(0x40808182);
        timeText.setTextColor(0xFFFFFFFF);
        timeText.setText("00:00/00:00");
        LayoutParams timeTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        timeTextLayoutParams.leftMargin = LittleWindowUtil.SHADOW_WIDTH;
        timeTextLayoutParams.bottomMargin = LittleWindowUtil.SHADOW_WIDTH;
        timeText.setPadding(TEXT_PADDING, 0, TEXT_PADDING, 0);
        addView(timeText, timeTextLayoutParams);
        progressView = new View(context);
        progressView.setBackgroundColor(0xB0FF2040);
        // No gravity, so the bar sits at the top-left. onSizeChanged later sets its top margin and
        // height, and its width tracks playback.
        progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.leftMargin = LittleWindowUtil.SHADOW_WIDTH - 1;
        addView(progressView, progressParams);

        // The toolbar starts with the play controls and their subviews hidden.
        hideControls();
    }

    /**
     * Clears playback state, empties the progress bar and releases the velocity tracker. Display
     * mode, isBuffering and pending handler messages are left as they are.
     */
    @Override
    public final void reset() {
        isPlaying = false;
        isPrepared = false;
        mDuration = 0;
        currentPosition = 0;
        mVideoWidth = mVideoHeight = 0;
        progressParams.width = 0;
        progressView.requestLayout();
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        if (mVelocityTracker != null)
            mVelocityTracker.recycle();
    }

    private boolean isControlsVisible() {
        return playControls.container.getVisibility() == VISIBLE;
    }

    /**
     * Subviews appear only while the controls are visible and the player is prepared. Seek buttons
     * also need normal mode, a valid duration and a width above 26+48+28 = 102 px at density 1.
     * The time text uses INVISIBLE rather than GONE when hidden.
     */
    private void updateControlsVisibility() {
        if (isControlsVisible() && isPrepared) {
            if (displayMode.equals("normal")
                    && BaseMediaPlayer.isValidDuration(mDuration)
                    && viewWidth > LARGE_BTN_SIZE + BTN_SIZE * 2 + BTN_SPACING * 2) { // buttons cannot covered
                playControls.backwardButton.setVisibility(VISIBLE);
                playControls.forwardButton.setVisibility(VISIBLE);
            } else {
                playControls.backwardButton.setVisibility(GONE);
                playControls.forwardButton.setVisibility(GONE);
            }
            timeText.setVisibility(VISIBLE);
            progressView.setVisibility(VISIBLE);
            updateTimeText();
            updateProgressWidth();
            progressView.requestLayout();
        } else {
            playControls.backwardButton.setVisibility(GONE);
            playControls.forwardButton.setVisibility(GONE);
            timeText.setVisibility(INVISIBLE);
            progressView.setVisibility(GONE);
        }
    }

    /**
     * The spinner rotates only while visible. Turning it off stops the rotation before hiding it.
     */
    private void updateLoading(boolean willShown) {
        if (willShown) {
            loadingView.setVisibility(VISIBLE);
            loadingView.startRotate();
        } else {
            loadingView.stopRotate();
            loadingView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Cancels pending show and hide messages so a delayed show cannot bring the controls back. The
     * spinner comes back if buffering is still in progress.
     */
    private void hideControls() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.removeMessages(MSG_SHOW_CONTROLS);
        playControls.container.setVisibility(INVISIBLE);
        updateControlsVisibility();
        updateLoading(isBuffering);
    }

    @Override
    public final void onDurationChanged(int duration) {
        // Repeated reports of the same duration skip the text refresh.
        if (this.mDuration == duration) return;
        this.mDuration = duration;
        updateTimeText();
    }

    /**
     * Shows "position/duration" when the duration is valid and wide enough to fit, otherwise only
     * the position.
     */
    private void updateTimeText() {
        if (BaseMediaPlayer.isValidDuration(mDuration) && viewWidth > LARGE_BTN_SIZE + BTN_SIZE * 2 + BTN_SPACING * 2) { // buttons cannot covered
            timeText.setText(DimenUtil.formatTime(currentPosition, true) + "/" + DimenUtil.formatTime(mDuration, true));
        } else {
            timeText.setText(DimenUtil.formatTime(currentPosition, true));
        }
    }

    /**
     * A repeated position is treated as a stall: two reports of the same value mark buffering and
     * show the spinner unless the controls cover it. The next different value clears buffering
     * and, if the controls are shown, refreshes the text and bar.
     */
    @Override
    public final void onPositionChanged(int position) {
        if (currentPosition == position) {
            if (!isBuffering) {
                isBuffering = true;
                if (!isControlsVisible()) {
                    updateLoading(true);
                }
            }
        } else {
            if (isBuffering) {
                isBuffering = false;
                updateLoading(false);
            }
            currentPosition = position;
            if (isControlsVisible()) {
                updateTimeText();
                updateProgressWidth();
                progressView.requestLayout();
            }
        }
    }

    /**
     * The width scales the inner span by position/duration. With viewWidth 200 and SHADOW_WIDTH 4,
     * position 25 of 100 gives 192 × 0.25 = 48. The width is 0 before layout, at position 0, or
     * past the duration; that last check also covers a zero duration.
     */
    private void updateProgressWidth() {
        if (viewWidth > 0 && currentPosition > 0 && currentPosition <= mDuration) {
            progressParams.width = (int) ((viewWidth - LittleWindowUtil.SHADOW_WIDTH * 2) * (currentPosition * 1.0f / mDuration));
        } else {
            progressParams.width = 0;
        }
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Stops the spinner whenever the toolbar or an ancestor becomes hidden, including while it
        // hides itself during resize and pinch.
        if (visibility != VISIBLE) {
            updateLoading(false);
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // Keeps the progress bar PROGRESS_HEIGHT tall, sitting SHADOW_WIDTH above the bottom edge,
        // at every size.
        progressParams.topMargin = h - LittleWindowUtil.SHADOW_WIDTH - PROGRESS_HEIGHT;
        progressParams.height = PROGRESS_HEIGHT;
        updateProgressWidth();
        updateTimeText();
        updateControlsVisibility();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or other configuration change interrupts any gesture, so the toolbar is
        // reshown and the touch state is dropped to IDLE.
        LittleWindowUtil.updateScreenSize();
        LittleWindowUtil.adjustWindowSize();
        setVisibility(VISIBLE);
        touchStatus = TouchEventStatus.IDLE;
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        // A zero dimension falls back to the default video size.
        if (width == 0 || height == 0) {
            width = LittleWindowUtil.defaultVideoWidth;
            height = LittleWindowUtil.defaultVideoHeight;
        }
        if (mVideoWidth == width && mVideoHeight == height) return;
        // Changes below 0.1 in aspect ratio are ignored. For example, 1280x720 (1.778) to
        // 1920x1088 (1.765) schedules no resize.
        if (mVideoHeight != 0 && mVideoWidth != 0
                && Math.abs(mVideoWidth * 1.0f / mVideoHeight - width * 1.0f / height) < 0.1f) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;
        handler.sendEmptyMessageDelayed(MSG_RESIZE_APPROPRIATE, APPROPRIATE_SIZE_DELAY);
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        final float dx = x0 - x1;
        final float dy = y0 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Re-baselines the gesture whenever it starts or its pointer count changes. The screen size is
     * refreshed first so window math uses current bounds.
     */
    private void recordTouch(MotionEvent event) {
        LittleWindowUtil.updateScreenSize();
        pointerCount = event.getPointerCount();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        if (pointerCount > 1) {
            pinchStartDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
    }

    /**
     * Obtains the tracker lazily and afterwards only clears it, so it is reused across gestures.
     */
    private void resetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    /**
     * Reports each action the gesture performed, then restores the idle state. The toolbar is made
     * visible again because resize and pinch hide it.
     */
    private void endTouch() {
        if (actionFlags.hasMoved) {statistic.onAction(7);}
        if (actionFlags.hasResizedLarger) {statistic.onAction(8);}
        if (actionFlags.hasResizedSmaller) {statistic.onAction(9);}
        if (actionFlags.hasZoomedIn) {statistic.onAction(10);}
        if (actionFlags.hasZoomedOut) {statistic.onAction(11);}

        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
        touchStatus = TouchEventStatus.IDLE;
        pointerCount = 0;
        multiTouched = false;
        setVisibility(VISIBLE);
        requestLayout();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        boolean needEndAction = false;
        final float x0 = event.getX(0);
        final float y0 = event.getY(0);
        // Floating mode ignores dragging and resizing and reacts only to ACTION_UP, using the same
        // corner and play-area rules as a single tap in normal mode.
        if (displayMode.equals("floating")) {
            int tempAction = event.getActionMasked();
            float tempX0 = event.getX(0);
            float tempY0 = event.getY(0);
            if (tempAction == MotionEvent.ACTION_UP) {
                if (tempX0 <= CORNER_TOUCH_SIZE && tempY0 <= CORNER_TOUCH_SIZE) {
                    controller.close();
                } else if (tempX0 >= getWidth() - CORNER_TOUCH_SIZE && tempY0 <= CORNER_TOUCH_SIZE) {
                    statistic.onAction(6);
                    controller.maximize();
                } else {
                    if (playControls.isShown() && playControls.handleTap((int) event.getX(), (int) event.getY())) {
                        // 处理按键
                    } else if (playControls.isShown()) {
                        hideControls();
                    } else {
                        // hideControlsDelayed posts MSG_SHOW_CONTROLS, so a tap on a window
                        // without controls shows them after 350 ms.
                        hideControlsDelayed(350);
                    }
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            actionFlags.hasMoved = false;
            actionFlags.hasResizedLarger = false;
            actionFlags.hasResizedSmaller = false;
            actionFlags.hasZoomedIn = false;
            actionFlags.hasZoomedOut = false;
            touchDownTime = event.getEventTime();
            // A new touch stops any running fling so the window stays under the finger.
            LittleWindowUtil.stopFling();
            recordTouch(event);
            multiTouched = pointerCount != 1;
            // Grabbing the bottom-right corner starts a resize, and the toolbar is hidden until
            // endTouch.
            if (x0 >= getWidth() - RESIZE_TOUCH_SIZE && y0 >= getHeight() - RESIZE_TOUCH_SIZE) {
                touchStatus = TouchEventStatus.RESIZE;
                setVisibility(INVISIBLE);
            } else {
                touchStatus = TouchEventStatus.MOVING;
            }
            if (touchStatus == TouchEventStatus.MOVING) {
                resetVelocityTracker();
                // The tracker gets a copy of the event placed at raw screen coordinates, so
                // velocity is measured on screen rather than in view-local coordinates. The copy
                // is recycled after use.
                final MotionEvent e2 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), action, event.getRawX(), event.getRawY(), 0);
                mVelocityTracker.addMovement(e2);
                e2.recycle();
            }
        } else {
            // A finger was added or lifted, so dx, dy and the pinch start are re-baselined to
            // avoid a jump. The tracker is cleared so velocities from different pointer sets never
            // mix.
            if (event.getPointerCount() != pointerCount) {
                recordTouch(event);
                multiTouched = multiTouched || pointerCount != 1;
                if (pointerCount > 1) {
                    setVisibility(INVISIBLE);
                } else if (touchStatus == TouchEventStatus.MOVING) {
                    setVisibility(VISIBLE);
                    requestLayout();
                }

                resetVelocityTracker();
            }
            if (action == MotionEvent.ACTION_MOVE) {
                if (mVelocityTracker != null) {
                    final MotionEvent e2 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), action, event.getRawX(), event.getRawY(), 0);
                    mVelocityTracker.addMovement(e2);
                    e2.recycle();
                }
            }
            final float x = event.getRawX();
            final float y = event.getRawY();
            final int dx = (int) (x - downRawX);
            final int dy = (int) (y - downRawY);
            if (action == MotionEvent.ACTION_UP) {
                // A release under 200 ms after the down counts as quick.
                final boolean isQuickTap = event.getEventTime() - touchDownTime < 200L;
                if (touchStatus == TouchEventStatus.MOVING || touchStatus == TouchEventStatus.RESIZE) {
                    int xv = 0;
                    int yv = 0;
                    if (touchStatus == TouchEventStatus.MOVING && mVelocityTracker != null) {
                        // Units of 400 ms make the velocity pixels per 400 ms, which is what the
                        // fling thresholds are compared against.
                        mVelocityTracker.computeCurrentVelocity(400);
                        xv = (int) mVelocityTracker.getXVelocity();
                        yv = (int) mVelocityTracker.getYVelocity();
                        mVelocityTracker.clear();
                        if (Math.abs(xv) < FLING_VELOCITY_X && Math.abs(yv) < FLING_VELOCITY_Y) {
                            xv = 0;
                            yv = 0;
                        }
                    }
                    // A release counts as a tap only with zero velocity, a single finger
                    // throughout, and either a quick release or movement within slop. Resize
                    // gestures always have zero velocity, so fling gets 0,0 after a long or moved
                    // resize.
                    if (xv != 0 || yv != 0 || multiTouched
                            || !(isQuickTap || (Math.abs(dx) < TOUCH_SLOP && Math.abs(dy) < TOUCH_SLOP))) {
                        LittleWindowUtil.fling(xv, yv);
                    } else {
                        final long tapTime = event.getEventTime();
                        // lastTapTime updates on every tap, so taps at 0, 200 and 400 ms count as
                        // two double taps in a row.
                        final boolean doubleTap = (tapTime - lastTapTime < 350L);
                        lastTapTime = tapTime;
                        if (doubleTap) {
                            // The first tap queued a 350 ms MSG_SHOW_CONTROLS, and the second tap
                            // lands inside that window, so it cancels the show.
                            handler.removeMessages(MSG_SHOW_CONTROLS);
                            // A double tap on a shown play area acts as a button press; anywhere
                            // else it toggles playback, with statistic codes 3 for pause and 2 for
                            // play.
                            if (playControls.isShown() && playControls.handleTap((int) event.getX(), (int) event.getY())) {
                                // 处理按键
                            } else {
                                if (isPlaying) {
                                    statistic.onAction(3);
                                    controller.pause();
                                } else {
                                    statistic.onAction(2);
                                    controller.play();
                                }
                            }
                        } else {
                            // Corner squares take priority over the play area. Close reports no
                            // statistic, and maximize reports code 6.
                            if (x0 <= CORNER_TOUCH_SIZE && y0 <= CORNER_TOUCH_SIZE) {
                                controller.close();
                            } else if (x0 >= getWidth() - CORNER_TOUCH_SIZE && y0 <= CORNER_TOUCH_SIZE) {
                                statistic.onAction(6);
                                controller.maximize();
                            } else {
                                if (playControls.isShown() && playControls.handleTap((int) event.getX(), (int) event.getY())) {
                                    // 处理按键
                                } else if (playControls.isShown()) {
                                    hideControls();
                                } else {
                                    hideControlsDelayed(350);
                                }
                            }
                        }
                    }
                }
                needEndAction = true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (pointerCount > 1) {
                    // The pinch delta is the total change in distance since the last re-baseline,
                    // passed to resize on every move. Only moves past the slop mark the gesture as
                    // zoom in or zoom out.
                    int dxy = (int) (distance(x0, y0, event.getX(1), event.getY(1)) - pinchStartDistance);
                    if (Math.abs(dxy) >= TOUCH_SLOP) {
                        if (dxy > 0) {
                            actionFlags.hasZoomedIn = true;
                        } else {
                            actionFlags.hasZoomedOut = true;
                        }
                    }
                    LittleWindowUtil.resize(dxy);
                } else if (touchStatus == TouchEventStatus.MOVING) {
                    if (Math.abs(dx) >= TOUCH_SLOP || Math.abs(dy) >= TOUCH_SLOP) {
                        actionFlags.hasMoved = true;
                    }
                    // moveBy gets the cumulative offset on every move, even within the slop, but
                    // only larger offsets count as a move for statistics.
                    LittleWindowUtil.moveBy(dx, dy);
                } else if (touchStatus == TouchEventStatus.RESIZE) {
                    // The returned value's sign decides whether the gesture counts as growing or
                    // shrinking the window.
                    int dxy = LittleWindowUtil.resizeBy(dx, dy);
                    if (Math.abs(dxy) >= TOUCH_SLOP) {
                        if (dxy > 0) {
                            actionFlags.hasResizedLarger = true;
                        } else {
                            actionFlags.hasResizedSmaller = true;
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture still reports its actions, and any fling started elsewhere
                // is stopped.
                endTouch();
                LittleWindowUtil.stopFling();
            }
        }
        if (needEndAction)
            endTouch();
        return true;
    }

    @Override
    public final void onSourceChanged(String url, String cookies, String realUrl) {
    }

    @Override
    public final void onPrepared(int duration, int videoWidth, int videoHeight) {
        // Prepared must be set before the refresh so updateControlsVisibility can show the
        // subviews.
        isPrepared = true;
        onDurationChanged(duration);
        onVideoSizeChanged(videoWidth, videoHeight);
        updateControlsVisibility();
        updateTimeText();
    }

    @Override
    public final void onCompletion() {
        // Only a valid duration is recorded.
        if (BaseMediaPlayer.isValidDuration(mDuration)) {
            HistoryManager.Holder.getInstance().recordDuration(mDuration);
        }
        // Pushes the position to the end so the time text and progress read complete, then shows
        // the controls after 600 ms.
        onPositionChanged(mDuration);
        hideControlsDelayed(600);
    }

    @Override
    public final void onPreparing() {
        // The spinner appears only if preparation lasts over 250 ms, because onPlay and onPause
        // remove this message.
        handler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 250);
        startPlaying();
    }

    @Override
    public final void onPlay() {
        if (handler.hasMessages(MSG_SHOW_LOADING)) {
            handler.removeMessages(MSG_SHOW_LOADING);
        }
        startPlaying();
    }

    /**
     * Shared by onPreparing and onPlay: the pause icon is shown and the controls are hidden.
     */
    private void startPlaying() {
        isPlaying = true;
        playControls.onStart();
        hideControls();
    }

    @Override
    public final void onPause() {
        if (handler.hasMessages(MSG_SHOW_LOADING)) {
            handler.removeMessages(MSG_SHOW_LOADING);
        }
        isPlaying = false;
        // Paused playback is never shown as buffering. The controls come back after 600 ms.
        isBuffering = false;
        playControls.playPauseButton.setImageDrawable(Resources.PLAY);
        hideControlsDelayed(600);
    }

    /**
     * Message codes 1, 2, 3 and 5 are distinct and dispatched in ToolbarHandler.handleMessage.
     */
    private static final int MSG_SHOW_LOADING = 3;
    private static final long APPROPRIATE_SIZE_DELAY = 600;
    private static final int MSG_HIDE_CONTROLS = 2;
    /**
     * Replaces any pending show or hide with a hide 3000 ms from now.
     */
    final void scheduleHide() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.removeMessages(MSG_SHOW_CONTROLS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
    }

    private static final int MSG_RESIZE_APPROPRIATE = 5;

    /**
     * Replaces any pending show or hide with MSG_SHOW_CONTROLS after timeMs, which makes the play
     * controls visible.
     */
    private void hideControlsDelayed(final int timeMs) {
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.removeMessages(MSG_SHOW_CONTROLS);
        handler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLS, timeMs);
    }

    private static final int MSG_SHOW_CONTROLS = 1;

    @Override
    public final void onNormal() {
        setDisplayMode("normal");
    }

    @Override
    public final void onFloating() {
        setDisplayMode("floating");
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Floating mode hides the seek, maximize and resize buttons. Normal mode makes them visible
     * again, and updateControlsVisibility decides about the seek buttons on its next run.
     */
    private void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
        if (this.displayMode.equals("floating")) {
            playControls.setButtonsVisibility(GONE);
            if (maximizeButton != null) {
                maximizeButton.setVisibility(GONE);
            }
            resizeButton.setVisibility(GONE);
        } else {
            playControls.setButtonsVisibility(VISIBLE);
            if (maximizeButton != null) {
                maximizeButton.setVisibility(VISIBLE);
            }
            resizeButton.setVisibility(VISIBLE);
        }
    }

}
