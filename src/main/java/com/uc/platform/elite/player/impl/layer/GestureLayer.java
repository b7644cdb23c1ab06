/*
 * Turns touches on the player container into player actions. A single tap toggles the playback
 * layer, a double tap toggles play and pause, and a long press plays at a fixed faster speed. A
 * drag adjusts one thing, chosen once per gesture: a horizontal drag seeks, a vertical drag on the
 * right half sets the music volume, and one on the left half sets window brightness. onTouch feeds
 * every event to a GestureDetector whose inner listener sets gestureState and the per-gesture
 * start values. On finger up or cancel, onTouch undoes the active gesture and resets its values to
 * -1. No gesture is handled until event 7 enables them.
 */
package com.uc.platform.elite.player.impl.layer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.platform.elite.R;
import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlaySpeed;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.impl.view.HorizontalProgressView;
import com.uc.platform.elite.player.impl.view.PlaybackProgressWidget;
import com.uc.platform.elite.player.impl.view.PlaybackTimerWidget;
import com.uc.platform.elite.player.impl.view.VerticalProgressView;
import com.uc.platform.elite.util.ScreenUtils;
import com.uc.platform.elite.util.ViewUtils;

/**
 * 手势层：负责播放器手势交互
 * 手势包括：
 * 1.点击：展示/隐藏播放控制层
 * 2.双击：播放/暂停
 * 3.长按：倍速播放
 * 4.滑动：调节进度、音量、亮度
 */
public final class GestureLayer extends Layer implements View.OnTouchListener {

    /**
     * Stays false until onEvent receives event 7; until then onTouch returns false and touches are
     * not consumed here. Nothing in this class sets it back to false.
     */
    private boolean gestureEnabled = false;
    /**
     * Set by onScroll or onLongPress and put back to idle only in onTouch on release, so at most
     * one gesture is active at a time.
     */
    private GestureState gestureState = GestureState.idle;
    /**
     * Playback position when a horizontal drag began; -1 means the duration was not positive, and
     * onScroll then skips seeking.
     */
    private int seekStartPosition = -1;
    /**
     * Last clamped target computed by onScroll; it stays -1 if no step computed one, and the
     * release then skips seekTo.
     */
    private int seekTargetPosition = -1;
    /**
     * Volume bounds and start value are read once when a vertical drag starts on the right half;
     * -1 means no volume drag is active.
     */
    private int mMaxVolume = -1;
    private int volumeFloor = -1;
    private int startVolume = -1;
    private int currentVolume = -1;
    /**
     * Brightness is handled on a 1..255 scale set when a left-half vertical drag starts; -1 means
     * no brightness drag is active.
     */
    private int maxBrightness = -1;
    private int minBrightness = -1;
    private int startBrightness = -1;
    private int currentBrightness = -1;
    private GestureDetector gestureDetector;
    /**
     * Used both for the tip label text and for setPlaySpeed, so the label always names the speed
     * in use.
     */
    private static final PlaySpeed fastForwardSpeed = PlaySpeed.X200;
    private GestureListener gestureListener;

    private LinearLayout speedTipsView;
    private LinearLayout seekTipsView;
    private HorizontalProgressView seekProgressBar;
    private PlaybackTimerWidget seekTimer;
    private LinearLayout volumeTipsView;
    private VerticalProgressView volumeBar;
    private ImageView volumeIcon;
    private LinearLayout brightnessTipsView;
    private VerticalProgressView brightnessBar;
    private ImageView brightnessIcon;

    /**
     * idle is the only state in which onScroll may pick a new gesture; the other states last until
     * the finger is lifted.
     */
    enum GestureState {
        idle,
        long_press,
        seek_scroll,
        volume_scroll,
        brightness_scroll
    }

    /**
     * Builds four tip views that all start hidden and are shown only by the matching gesture. One
     * listener handles both scroll and long-press callbacks and double taps.
     */
    public GestureLayer(LayerType layerType, PlayerApi containerStateProxy) {
        super(layerType, containerStateProxy);
        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        gestureDetector.setOnDoubleTapListener(gestureListener);
        // Routes all touches on the container to onTouch, which decides whether to consume them.
        containerView.setOnTouchListener(this);

        // 快进提示
        speedTipsView = new LinearLayout(getContext());
        speedTipsView.setOrientation(LinearLayout.HORIZONTAL);
        speedTipsView.setGravity(Gravity.CENTER_VERTICAL);
        speedTipsView.setBackground(ViewUtils.createRoundRectDrawable(ViewUtils.getColor(R.color.elite_gesture_speed_tips_background), (int) ViewUtils.dpToPx(16)));
        FrameLayout.LayoutParams speedTipsParams = ViewUtils.createFrameLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 30);
        speedTipsParams.gravity = Gravity.CENTER_HORIZONTAL;
        speedTipsParams.topMargin = (int) ViewUtils.dpToPx(36);
        containerView.addView(speedTipsView, speedTipsParams);

        ImageView arrowView = new ImageView(getContext());
        arrowView.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_fastforward));
        LinearLayout.LayoutParams arrowParams = ViewUtils.createWrapContentLinearParams();
        arrowParams.leftMargin = (int) ViewUtils.dpToPx(10);
        arrowParams.rightMargin = (int) ViewUtils.dpToPx(2);
        speedTipsView.addView(arrowView, arrowParams);

        TextView speedView = new TextView(getContext());
        speedView.setGravity(Gravity.CENTER);
        speedView.setSingleLine(true);
        speedView.setEllipsize(TextUtils.TruncateAt.END);
        speedView.setTypeface(Typeface.DEFAULT_BOLD);
        speedView.setTextColor(ViewUtils.getColor(R.color.elite_playback_theme_color));
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(12));
        speedTipsView.addView(speedView, ViewUtils.createWrapContentLinearParams());

        // Label is the speed's toString followed by "x".
        speedView.setText(fastForwardSpeed.toString() + "x");

        TextView hintView = new TextView(getContext());
        hintView.setGravity(Gravity.CENTER);
        hintView.setSingleLine(true);
        hintView.setEllipsize(TextUtils.TruncateAt.END);
        hintView.setTypeface(Typeface.DEFAULT_BOLD);
        hintView.setTextColor(ViewUtils.getColor(R.color.elite_playback_primary_text));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(12));
        LinearLayout.LayoutParams hintParams = ViewUtils.createWrapContentLinearParams();
        hintParams.rightMargin = (int) ViewUtils.dpToPx(10);
        speedTipsView.addView(hintView, hintParams);
        hintView.setText("快进中");

        // Hidden until onLongPress shows it; onTouch hides it again on release.
        speedTipsView.setVisibility(View.GONE);

        // 进度提示
        seekTipsView = new LinearLayout(getContext());
        seekTipsView.setOrientation(LinearLayout.VERTICAL);
        seekTipsView.setGravity(Gravity.CENTER_HORIZONTAL);
        seekTipsView.setPadding((int) ViewUtils.dpToPx(20), (int) ViewUtils.dpToPx(16), (int) ViewUtils.dpToPx(20), (int) ViewUtils.dpToPx(12));
        seekTipsView.setBackground(ViewUtils.createRoundRectDrawable(ViewUtils.getColor(R.color.elite_gesture_tips_background), (int) ViewUtils.dpToPx(27)));
        FrameLayout.LayoutParams seekTipsParams = ViewUtils.createWrapContentFrameParams();
        seekTipsParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        seekTipsParams.bottomMargin = (int) ViewUtils.dpToPx(30);
        containerView.addView(seekTipsView, seekTipsParams);

        // Uses the playback widget's maximum so the progress computed in onScroll fits this bar
        // without rescaling.
        seekProgressBar = new HorizontalProgressView(getContext(), false);
        seekProgressBar.setMax(PlaybackProgressWidget.getMaxProgress());
        seekProgressBar.setProgress(0);
        seekTipsView.addView(seekProgressBar, ViewUtils.createLinearLayoutParams(140, 8));
        seekTimer = new PlaybackTimerWidget(getContext());
        LinearLayout.LayoutParams timerParams = ViewUtils.createWrapContentLinearParams();
        timerParams.topMargin = (int) ViewUtils.dpToPx(6);
        seekTipsView.addView(seekTimer, timerParams);

        // Shown by onScroll only when the playback control layer is not showing.
        seekTipsView.setVisibility(View.GONE);

        // 音量提示
        volumeTipsView = new LinearLayout(getContext());
        volumeTipsView.setOrientation(LinearLayout.VERTICAL);
        volumeTipsView.setGravity(Gravity.CENTER_HORIZONTAL);
        volumeTipsView.setPadding((int) ViewUtils.dpToPx(2), (int) ViewUtils.dpToPx(10), (int) ViewUtils.dpToPx(2), (int) ViewUtils.dpToPx(5));
        volumeTipsView.setBackground(ViewUtils.createRoundRectDrawable(ViewUtils.getColor(R.color.elite_gesture_tips_background), (int) ViewUtils.dpToPx(15)));
        FrameLayout.LayoutParams volumeTipsParams = ViewUtils.createWrapContentFrameParams();
        volumeTipsParams.gravity = Gravity.CENTER_VERTICAL;
        volumeTipsParams.leftMargin = (int) ViewUtils.dpToPx(30);
        containerView.addView(volumeTipsView, volumeTipsParams);

        volumeBar = new VerticalProgressView(getContext(), true);
        volumeTipsView.addView(volumeBar, ViewUtils.createLinearLayoutParams(8, 80));
        volumeIcon = new ImageView(getContext());
        volumeIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_volume));
        LinearLayout.LayoutParams volumeIconParams = ViewUtils.createLinearLayoutParams(24, 24);
        volumeIconParams.topMargin = (int) ViewUtils.dpToPx(2);
        volumeTipsView.addView(volumeIcon, volumeIconParams);

        // Shown on each volume drag step and hidden on release.
        volumeTipsView.setVisibility(View.GONE);

        // 亮度提示
        brightnessTipsView = new LinearLayout(getContext());
        brightnessTipsView.setOrientation(LinearLayout.VERTICAL);
        brightnessTipsView.setGravity(Gravity.CENTER_HORIZONTAL);
        brightnessTipsView.setPadding((int) ViewUtils.dpToPx(2), (int) ViewUtils.dpToPx(10), (int) ViewUtils.dpToPx(2), (int) ViewUtils.dpToPx(5));
        brightnessTipsView.setBackground(ViewUtils.createRoundRectDrawable(ViewUtils.getColor(R.color.elite_gesture_tips_background), (int) ViewUtils.dpToPx(15)));
        FrameLayout.LayoutParams brightnessTipsParams = ViewUtils.createWrapContentFrameParams();
        brightnessTipsParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        brightnessTipsParams.rightMargin = (int) ViewUtils.dpToPx(30);
        containerView.addView(brightnessTipsView, brightnessTipsParams);

        brightnessBar = new VerticalProgressView(getContext(), true);
        brightnessTipsView.addView(brightnessBar, ViewUtils.createLinearLayoutParams(8, 80));
        brightnessIcon = new ImageView(getContext());
        brightnessIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_brightness));
        LinearLayout.LayoutParams brightnessIconParams = ViewUtils.createLinearLayoutParams(24, 24);
        brightnessIconParams.topMargin = (int) ViewUtils.dpToPx(2);
        brightnessTipsView.addView(brightnessIcon, brightnessIconParams);

        // Shown on each brightness drag step and hidden on release.
        brightnessTipsView.setVisibility(View.GONE);
    }

    /** 将触摸事件交给手势识别，并在手指抬起或取消时结束当前手势 */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!gestureEnabled) {
            return false;
        }
        // The detector sees the event first, so any onScroll for this same event runs before the
        // gesture is ended below.
        gestureDetector.onTouchEvent(event);
        // ACTION_MASK strips the pointer index so multi-touch actions compare correctly.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // A tap, double tap or sub-slop move leaves the state idle, so there is nothing to
                // undo.
                if (gestureState == GestureState.idle) {
                    break;
                }
                if (gestureState == GestureState.long_press) {
                    // 停止倍速播放
                    speedTipsView.setVisibility(View.GONE);
                    // Restores normal speed, which onLongPress had raised, and then notifies event
                    // 1010.
                    player.setPlaySpeed(PlaySpeed.X100);
                    player.notifyEvent(1010);
                } else if (gestureState == GestureState.seek_scroll) {
                    // seek到目标位置
                    if (seekTargetPosition >= 0) {
                        player.seekTo(seekTargetPosition);
                    }
                    // 结束手势拖动seekBar
                    PlaybackControlLayer layer = (PlaybackControlLayer) player.getLayer(LayerType.playback);
                    if (layer != null) {
                        layer.isSeeking = false;
                    }
                    // 进度提示
                    seekTipsView.setVisibility(View.GONE);
                    // Reset to -1 so the next horizontal drag reads a fresh start position.
                    seekStartPosition = -1;
                    seekTargetPosition = -1;
                } else if (gestureState == GestureState.volume_scroll) {
                    // 音量提示
                    volumeTipsView.setVisibility(View.GONE);
                    mMaxVolume = -1;
                    volumeFloor = -1;
                    startVolume = -1;
                    currentVolume = -1;
                } else if (gestureState == GestureState.brightness_scroll) {
                    // 亮度提示
                    brightnessTipsView.setVisibility(View.GONE);
                    maxBrightness = -1;
                    minBrightness = -1;
                    startBrightness = -1;
                    currentBrightness = -1;
                }
                // Back to idle so the next drag can choose its direction again.
                gestureState = GestureState.idle;
                break;
            default:
                break;
        }
        // Once gestures are enabled, every touch is consumed here.
        return true;
    }

    @Override
    public final void onContainerModeChanged(ContainerMode mode) {
        super.onContainerModeChanged(mode);
        // Only fullscreen_landscape gets the larger layout; every other mode uses the sizes set in
        // the constructor.
        boolean isFullscreenMode = mode == ContainerMode.fullscreen_landscape;

        FrameLayout.LayoutParams volumeTipsParams = (FrameLayout.LayoutParams) volumeTipsView.getLayoutParams();
        // Side margin is 60 dp in fullscreen and 30 dp otherwise; bar height below is 110 dp and
        // 80 dp. Calling setLayoutParams again applies the change.
        volumeTipsParams.leftMargin = (int) (isFullscreenMode ? ViewUtils.dpToPx(60) : ViewUtils.dpToPx(30));
        volumeTipsView.setLayoutParams(volumeTipsParams);
        LinearLayout.LayoutParams volumeBarParams = (LinearLayout.LayoutParams) volumeBar.getLayoutParams();
        volumeBarParams.height = (int) (isFullscreenMode ? ViewUtils.dpToPx(110) : ViewUtils.dpToPx(80));
        volumeBar.setLayoutParams(volumeBarParams);

        FrameLayout.LayoutParams brightnessTipsParams = (FrameLayout.LayoutParams) brightnessTipsView.getLayoutParams();
        brightnessTipsParams.rightMargin = (int) (isFullscreenMode ? ViewUtils.dpToPx(60) : ViewUtils.dpToPx(30));
        brightnessTipsView.setLayoutParams(brightnessTipsParams);
        LinearLayout.LayoutParams brightnessBarParams = (LinearLayout.LayoutParams) brightnessBar.getLayoutParams();
        brightnessBarParams.height = (int) (isFullscreenMode ? ViewUtils.dpToPx(110) : ViewUtils.dpToPx(80));
        brightnessBar.setLayoutParams(brightnessBarParams);
    }

    @Override
    public final void onEvent(int eventId, Bundle bundle) {
        super.onEvent(eventId, bundle);
        // Enables gestures; other event ids only reach the superclass.
        if (eventId == 7) {
            gestureEnabled = true;
        }
    }

    /**
     * 手势监听
     */
    final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /** 点击：展示/隐藏播放控制层 */
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only after the double-tap timeout, so a double tap never toggles the layer.
            // Event 1008 is sent only when the layer is being shown.
            if (isLayerShowing(LayerType.playback)) {
                hideLayer(LayerType.playback);
            } else {
                showLayer(LayerType.playback);
                player.notifyEvent(1008);
            }
            return true;
        }

        /** 双击：播放/暂停 */
        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
            // Sends event 1008 after either a pause or a play.
            player.notifyEvent(1008);
            return true;
        }

        /** 滚动：快进、音量、亮度 */
        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            GestureLayer layer = GestureLayer.this;
            // The detector can pass a null start event; the scroll is then ignored.
            if (e1 == null || e2 == null) {
                return false;
            }
            // dx and dy are totals from the first touch down, not per-step deltas, so each step
            // recomputes from the start values. Raw coordinates are relative to the screen.
            float dx = e2.getRawX() - e1.getRawX();
            float dy = e2.getRawY() - e1.getRawY();
            if (layer.gestureState == GestureState.idle) {
                int touchSlop = ViewConfiguration.get(layer.getContext()).getScaledTouchSlop();
                // When the two distances are equal, the move counts as vertical.
                boolean isHorizontalMove = Math.abs(dx) > Math.abs(dy);
                boolean isVerticalMove = !isHorizontalMove;
                // Until the move passes the touch slop, the state stays idle and later calls try
                // again.
                if (isHorizontalMove && Math.abs(dx) > touchSlop) {
                    layer.gestureState = GestureState.seek_scroll;
                    /* 开始手势拖动seekBar */
                    if (layer.player.getDuration() > 0) {
                        layer.seekStartPosition = layer.player.getCurrentPosition();
                        layer.seekTargetPosition = -1;
                    }
                } else if (isVerticalMove && Math.abs(dy) > touchSlop) {
                    float screenWidth = layer.getWidth() / 2f;
                    // A start exactly on the midpoint matches neither side, so the state stays
                    // idle and later steps try again.
                    if (e1.getRawX() > screenWidth) {
                        /* 开始手势控制音量 */
                        layer.gestureState = GestureState.volume_scroll;
                        layer.mMaxVolume = ScreenUtils.getMaxVolume(layer.getContext());
                        layer.volumeFloor = ScreenUtils.getMinVolume(layer.getContext());
                        layer.startVolume = ScreenUtils.getCurrentVolume(layer.getContext());
                        layer.currentVolume = -1;
                    } else if (e1.getRawX() < screenWidth) {
                        /* 开始手势控制亮度 */
                        layer.gestureState = GestureState.brightness_scroll;
                        // Range 1..255 matches the division by 255 used to set window brightness.
                        layer.maxBrightness = 255;
                        layer.minBrightness = 1;
                        // Requires the layer's context to be an Activity; any other context fails
                        // this cast.
                        layer.startBrightness = ScreenUtils.getScreenBrightness((Activity) layer.getContext());
                        layer.currentBrightness = -1;
                    }
                }
            }

            if (layer.gestureState == GestureState.seek_scroll) {
                // Dragging across the full layer width moves the target by the full duration.
                // Example: start 60000, duration 120000, a drag a quarter of the width to the left
                // gives 60000 - 30000 = 30000.
                final float scale = dx / layer.getWidth();
                final int duration = layer.player.getDuration();
                if (duration <= 0 || layer.seekStartPosition < 0) {
                    return true;
                }
                layer.seekTargetPosition = (int) (layer.seekStartPosition + scale * (float) duration);
                // Clamps the target to 0..duration; a half-width drag right from 60000 gives
                // 120000, which is kept as the duration.
                if (layer.seekTargetPosition < 0) {
                    layer.seekTargetPosition = 0;
                } else if (layer.seekTargetPosition > duration) {
                    layer.seekTargetPosition = duration;
                }
                // Same ratio-to-maximum mapping as the bottom progress bar; the float math avoids
                // integer division.
                int progress = (int) ((float) layer.seekTargetPosition / duration * (float) PlaybackProgressWidget.getMaxProgress());
                // When the control layer is showing, its beginSeek is given the target instead of
                // showing this layer's seek tip.
                if (layer.isLayerShowing(LayerType.playback)) {
                    // 显示播放控制栏走同一底层逻辑：
                    // 拖动seekBar
                    PlaybackControlLayer playbackLayer = (PlaybackControlLayer) layer.player.getLayer(LayerType.playback);
                    if (playbackLayer != null) {
                        playbackLayer.beginSeek(layer.seekTargetPosition);
                    }
                } else {
                    // 进度提示
                    layer.seekTipsView.setVisibility(View.VISIBLE);
                    layer.seekProgressBar.setProgress(progress);
                    layer.seekTimer.setCurrentPosition(layer.seekTargetPosition);
                    layer.seekTimer.setDuration(duration);
                }
            } else if (layer.gestureState == GestureState.volume_scroll) {
                // Screen Y grows downward, so -dy makes an upward drag raise the volume. A
                // full-height drag changes it by mMaxVolume; for example, max 15, start 5 and a
                // drag up 40% of the height give 5 + 6 = 11.
                final float scale = -dy / layer.getHeight();
                // Skips the step if any volume value is still unset at -1.
                if (layer.startVolume < 0 || layer.mMaxVolume < 0 || layer.volumeFloor < 0) {
                    return true;
                }
                // Called on every step, so the control layer stays hidden during the whole drag.
                layer.hideLayer(LayerType.playback);
                // 音量提示
                layer.volumeTipsView.setVisibility(View.VISIBLE);
                layer.currentVolume = (int) (layer.startVolume + scale * layer.mMaxVolume);
                // Values at or below 10% of the maximum snap to the floor: with maximum 15 the
                // threshold is 1.5, so 1 becomes volumeFloor.
                if (layer.currentVolume <= layer.mMaxVolume * 0.1f) {
                    layer.currentVolume = layer.volumeFloor;
                    layer.volumeIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_volume_min));
                } else if (layer.currentVolume >= layer.mMaxVolume) {
                    layer.currentVolume = layer.mMaxVolume;
                    layer.volumeIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_volume_max));
                } else {
                    layer.volumeIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_volume));
                }
                // The maximum is set on each step before the progress.
                layer.volumeBar.setMax(layer.mMaxVolume);
                layer.volumeBar.setProgress(layer.currentVolume);
                Context context = layer.getContext();
                int volume = layer.currentVolume;
                try {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        // Flags 0 sets the volume without showing the system volume panel. Any
                        // failure is printed, and the drag continues.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (layer.gestureState == GestureState.brightness_scroll) {
                // Same mapping as volume on the 1..255 scale; for example, start 128 and a drag up
                // 20% of the height give 128 + 51 = 179.
                final float scale = -dy / layer.getHeight();
                if (layer.startBrightness < 0 || layer.maxBrightness < 0 || layer.minBrightness < 0) {
                    return true;
                }
                layer.hideLayer(LayerType.playback);
                // 亮度提示
                layer.brightnessTipsView.setVisibility(View.VISIBLE);
                layer.currentBrightness = (int) (layer.startBrightness + scale * layer.maxBrightness);
                // Values at or below 25.5 snap to 1, so results from 2 to 25 also become 1.
                if (layer.currentBrightness <= layer.maxBrightness * 0.1f) {
                    layer.currentBrightness = layer.minBrightness;
                    layer.brightnessIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_brightness_min));
                } else if (layer.currentBrightness >= layer.maxBrightness) {
                    layer.currentBrightness = layer.maxBrightness;
                    layer.brightnessIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_brightness_max));
                } else {
                    layer.brightnessIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_brightness));
                }
                layer.brightnessBar.setMax(layer.maxBrightness);
                layer.brightnessBar.setProgress(layer.currentBrightness);
                Activity activity = (Activity) layer.getContext();
                int brightness = layer.currentBrightness;
                try {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    // Window brightness takes 0..1, so 255 maps to 1.0. It changes only this
                    // window, not the system setting.
                    attributes.screenBrightness = brightness / 255.0F;
                    activity.getWindow().setAttributes(attributes);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /** 长按：倍速播放 */
        @Override
        public final void onLongPress(MotionEvent e) {
            // Starts playback if paused, so the faster speed always applies to playing content.
            if (!player.isPlaying()) {
                player.play();
            }
            // onScroll acts only in idle or a scroll state, so drags are ignored until release,
            // which restores normal speed in onTouch.
            gestureState = GestureState.long_press;
            hideLayer(LayerType.playback);
            // 倍速播放
            speedTipsView.setVisibility(View.VISIBLE);
            player.setPlaySpeed(fastForwardSpeed);
            // Sent after the speed is raised; onTouch sends 1010 when it is restored.
            player.notifyEvent(1009);
        }
    }
}
