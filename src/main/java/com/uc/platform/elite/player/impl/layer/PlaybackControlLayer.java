/*
 * Builds three alternative control panels into this layer's container: an embedded panel, a
 * fullscreen portrait panel and a fullscreen landscape panel. onContainerModeChanged shows exactly
 * one of them, and player events keep all three in sync, so switching modes never shows stale
 * icons, times or progress. Every click and seek callback comes back to this one object, and each
 * user action raises event 1008, which restarts the auto-hide timer. The isSeeking flag is shared
 * between drag callbacks and event handling, so player progress cannot overwrite a bar the user is
 * dragging. Event 7 must arrive before seeking is enabled and before isPortrait reflects the
 * video's shape.
 */
package com.uc.platform.elite.player.impl.layer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.IActionClickListener;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlaySpeed;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.impl.view.PlaybackProgressWidget;
import com.uc.platform.elite.player.impl.view.PlaybackTimerWidget;
import com.uc.platform.elite.util.BundleUtils;
import com.uc.platform.elite.util.ViewUtils;
import com.uc.platform.elite.R;

public final class PlaybackControlLayer extends Layer
        implements View.OnClickListener, PlaybackProgressWidget.SeekCallback {

    /**
     * Receives the video's pixel size once event 7 has been handled; both values are 0 when the
     * event's bundle lacks the size keys.
     */
    public interface PreparedListener {
        void onPrepared(int vw, int vh);
    }

    private ConstraintLayout embedContainer;
    private ImageView embedBackIv;
    private ImageView embedMoreIv;
    private ImageView embedGifIv;
    private ImageView embedPlayIv;
    private PlaybackProgressWidget embedProgress;
    private ImageView embedRotateIv;
    private PlaybackTimerWidget embedTimer;
    private ConstraintLayout portraitContainer;
    private ImageView portraitBackIv;
    private FrameLayout portraitTopContainer;
    private ImageView portraitLockIv;
    private ImageView portraitGifIv;
    private ImageView portraitSpeedIv;
    private TextView portraitSpeedTv;
    private ImageView portraitPlayIv;
    private ImageView portraitRotateIv;
    private PlaybackProgressWidget portraitProgress;
    private PlaybackTimerWidget portraitDurationTimer;
    private FrameLayout portraitBottomContainer;
    private ConstraintLayout landscapeContainer;
    private ImageView landscapeBackIv;
    private FrameLayout landscapeTopContainer;
    private ImageView landscapeLockIv;
    private ImageView landscapeGifIv;
    private PlaybackProgressWidget landscapeProgress;
    private ImageView landscapePlayIv;
    private PlaybackTimerWidget landscapeDurationTimer;
    private FrameLayout landscapeBottomContainer;
    private TextView landscapeSpeedTv;
    private ImageView landscapeRotateIv;
    /**
     * Set from the video's shape in setPortrait. It picks which fullscreen mode the embedded
     * rotate button opens and which top and bottom slots the getters return; it stays false until
     * event 7 or an outside call to setPortrait.
     */
    private boolean isPortrait = false;

    /**
     * Filled only by event 7 from the "video_width" and "video_height" bundle keys, defaulting to
     * 0.
     */
    public int mVideoWidth, mVideoHeight;

    /**
     * A null listener makes the matching embedded button do nothing beyond raising event 1008.
     */
    IActionClickListener backClickListener;
    IActionClickListener moreClickListener;

    public PlaybackControlLayer(LayerType layerType, PlayerApi api) {
        super(layerType, api);
        containerView.setBackgroundColor(ViewUtils.getColor(R.color.elite_playback_bg));
        // embed容器
        embedContainer = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_video_container_embed_layout, null);
        containerView.addView(embedContainer, ViewUtils.createMatchParentFrameParams());
        embedBackIv = (ImageView) embedContainer.findViewById(R.id.video_embed_back_iv);
        embedMoreIv = (ImageView) embedContainer.findViewById(R.id.video_embed_more_iv);
        embedGifIv = (ImageView) embedContainer.findViewById(R.id.video_embed_gif_iv);
        embedPlayIv = (ImageView) embedContainer.findViewById(R.id.video_embed_play_iv);
        embedProgress = (PlaybackProgressWidget) embedContainer.findViewById(R.id.video_embed_progress_view);
        embedRotateIv = (ImageView) embedContainer.findViewById(R.id.video_embed_rotate_iv);
        embedTimer = (PlaybackTimerWidget) embedContainer.findViewById(R.id.video_embed_timer_view);
        embedBackIv.setOnClickListener(this);
        embedMoreIv.setOnClickListener(this);
        embedGifIv.setOnClickListener(this);
        embedPlayIv.setOnClickListener(this);
        // Seeking stays disabled on all three bars until event 7 applies player.isPlayable().
        embedProgress.setOnSeekCallback(this);
        embedProgress.setSeekEnabled(false);
        embedRotateIv.setOnClickListener(this);

        // portrait容器
        portraitContainer = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_video_container_portrait_layout, null);
        containerView.addView(portraitContainer, ViewUtils.createMatchParentFrameParams());
        portraitBackIv = (ImageView) portraitContainer.findViewById(R.id.video_portrait_back_iv);
        portraitTopContainer = (FrameLayout) portraitContainer.findViewById(R.id.video_portrait_top_container);
        portraitLockIv = (ImageView) portraitContainer.findViewById(R.id.video_portrait_lock_iv);
        portraitGifIv = (ImageView) portraitContainer.findViewById(R.id.video_portrait_gif_iv);
        portraitSpeedIv = (ImageView) portraitContainer.findViewById(R.id.video_portrait_speed_iv);
        portraitSpeedTv = (TextView) portraitContainer.findViewById(R.id.video_portrait_speed_tv);
        portraitPlayIv = (ImageView) portraitContainer.findViewById(R.id.video_portrait_play_iv);
        portraitRotateIv = (ImageView) portraitContainer.findViewById(R.id.video_portrait_rotate_iv);
        portraitProgress = (PlaybackProgressWidget) portraitContainer.findViewById(R.id.video_portrait_progress_view);
        portraitDurationTimer = (PlaybackTimerWidget) portraitContainer.findViewById(R.id.video_portrait_duration_view);
        portraitBottomContainer = (FrameLayout) portraitContainer.findViewById(R.id.video_portrait_bottom_container);
        portraitBackIv.setOnClickListener(this);
        portraitLockIv.setOnClickListener(this);
        portraitGifIv.setOnClickListener(this);
        portraitSpeedIv.setOnClickListener(this);
        portraitPlayIv.setOnClickListener(this);
        portraitRotateIv.setOnClickListener(this);
        portraitProgress.setOnSeekCallback(this);
        portraitProgress.setSeekEnabled(false);

        // landscape容器
        landscapeContainer = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_video_container_landscape_layout, null);
        containerView.addView(landscapeContainer, ViewUtils.createMatchParentFrameParams());
        landscapeBackIv = (ImageView) landscapeContainer.findViewById(R.id.video_landscape_back_iv);
        landscapeTopContainer = (FrameLayout) landscapeContainer.findViewById(R.id.video_landscape_top_container);
        landscapeLockIv = (ImageView) landscapeContainer.findViewById(R.id.video_landscape_lock_iv);
        landscapeGifIv = (ImageView) landscapeContainer.findViewById(R.id.video_landscape_gif_iv);
        landscapeProgress = (PlaybackProgressWidget) landscapeContainer.findViewById(R.id.video_landscape_progress_view);
        landscapePlayIv = (ImageView) landscapeContainer.findViewById(R.id.video_landscape_play_iv);
        landscapeDurationTimer = (PlaybackTimerWidget) landscapeContainer.findViewById(R.id.video_landscape_duration_view);
        landscapeBottomContainer = (FrameLayout) landscapeContainer.findViewById(R.id.video_landscape_bottom_container);
        landscapeSpeedTv = (TextView) landscapeContainer.findViewById(R.id.video_landscape_speed_tv);
        landscapeRotateIv = (ImageView) landscapeContainer.findViewById(R.id.video_landscape_rotate_iv);
        landscapeBackIv.setOnClickListener(this);
        landscapeLockIv.setOnClickListener(this);
        landscapeGifIv.setOnClickListener(this);
        landscapeProgress.setOnSeekCallback(this);
        landscapeProgress.setSeekEnabled(false);
        landscapePlayIv.setOnClickListener(this);
        landscapeSpeedTv.setOnClickListener(this);
        landscapeRotateIv.setOnClickListener(this);


        // The whole layer starts hidden; the child panel visibilities are only sorted out in
        // onContainerModeChanged.
        containerView.setVisibility(View.GONE);
    }

    @Override
    public final void onContainerModeChanged(ContainerMode mode) {
        super.onContainerModeChanged(mode);
        // Exactly one panel is visible for each of the three modes. Any other mode value leaves
        // all three panels gone.
        embedContainer.setVisibility(mode == ContainerMode.embed ? View.VISIBLE : View.GONE);
        portraitContainer.setVisibility(mode == ContainerMode.fullscreen_portrait ? View.VISIBLE : View.GONE);
        landscapeContainer.setVisibility(mode == ContainerMode.fullscreen_landscape ? View.VISIBLE : View.GONE);

        boolean isFullscreen = mode == ContainerMode.fullscreen_landscape || mode == ContainerMode.fullscreen_portrait;
        // The lock buttons are hidden outside fullscreen. The embedded panel has no lock, so only
        // the two fullscreen panels are touched.
        portraitLockIv.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
        landscapeLockIv.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onVisibilityChanged(boolean isShowing) {
        super.onVisibilityChanged(isShowing);
        if (isShowing) {
            // Event 1005 is raised on show and 1006 on hide.
            player.notifyEvent(1005);
        } else {
            player.notifyEvent(1006);
        }
    }

    /**
     * Time of the last user action, in epoch milliseconds; it is set only by event 1008. It starts
     * at 0, so a dismiss check that runs before any interaction hides at once.
     */
    private long lastInteractionTime;

    /**
     * Polls once a second rather than waiting a fixed 4000 ms, so a later interaction just moves
     * lastInteractionTime and needs no reposting. For example, with an interaction at t=0, runs at
     * 1000, 2000 and 3000 reschedule, and the run at about 4000 hides the layer.
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastInteractionTime >= 4000) {
                hide();
            } else {
                scheduleAutoHide();
            }
        }
    };

    private void scheduleAutoHide() {
        // The loop stops once the layer is hidden, because no new callback is posted. The
        // remove-then-post order keeps a single pending runnable even when events arrive in quick
        // succession.
        if (!isShowing()) return;
        removeCallback(mDismissRunnable);
        postDelayed(mDismissRunnable, 1000);
    }

    private void updatePlayIcons(boolean isPlaying) {
        if (isPlaying) {
            embedPlayIv.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_pause));
            portraitPlayIv.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_pause));
            landscapePlayIv.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_pause));
        } else {
            embedPlayIv.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_play));
            portraitPlayIv.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_play));
            landscapePlayIv.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_play));
        }
    }

    /**
     * Pushes one position in milliseconds to all three timers, so the hidden panels are already
     * correct when the mode switches.
     */
    private void setTimerPosition(int position) {
        embedTimer.setCurrentPosition(position);
        portraitDurationTimer.setCurrentPosition(position);
        landscapeDurationTimer.setCurrentPosition(position);
    }

    private void updateSpeedText(PlaySpeed speed) {
        String speedStr;
        // X100 gets its own fixed label; every other speed is formatted into a template with
        // speed.toString().
        if (speed == PlaySpeed.X100) {
            speedStr = getContext().getString(R.string.elite_double_speed);
        } else {
            speedStr = getContext().getString(R.string.elite_double, speed.toString());
        }
        ConstraintLayout.LayoutParams lpSpeed = (ConstraintLayout.LayoutParams)
                portraitSpeedTv.getLayoutParams();
        // When the view has no layout params yet, new wrap-content params get a bottom margin.
        // Existing params keep their own bottom margin, and only the right margin is changed.
        if (lpSpeed == null) {
            lpSpeed = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            lpSpeed.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.d07);
        }
        // The right margin depends on which label is showing: d04 for X100 and d02 for any other
        // speed.
        lpSpeed.rightMargin = speed == PlaySpeed.X100 ? getContext().getResources().getDimensionPixelOffset(R.dimen.d04) :
                getContext().getResources().getDimensionPixelOffset(R.dimen.d02);
        portraitSpeedTv.setLayoutParams(lpSpeed);
        portraitSpeedTv.setText(speedStr);
        landscapeSpeedTv.setText(speedStr);
    }

    /**
     * Maps a position in milliseconds onto the bar scale. For example, position 30000 of a 120000
     * duration gives 0.25, and with a maximum of 1000 that gives 250. A duration of 0 or less
     * leaves the bars untouched, which avoids dividing by zero.
     */
    private void setProgress(int position) {
        int duration = player.getDuration();
        if (duration > 0) {
            float scale = (float) position / duration;
            float progress = scale * PlaybackProgressWidget.getMaxProgress();
            embedProgress.setProgress((int) progress);
            portraitProgress.setProgress((int) progress);
            landscapeProgress.setProgress((int) progress);
        }
    }

    /**
     * Skipped while the user drags, so incoming progress events do not fight the thumb.
     */
    private void syncProgress() {
        if (!isSeeking) {
            setTimerPosition(player.getCurrentPosition());
            setProgress(player.getCurrentPosition());
        }
    }

    /**
     * Set by beginSeek and onSeekStart and cleared only in onSeekStop; while it is true, events 3,
     * 4 and 19 do not move the timers or bars.
     */
    boolean isSeeking;

    /**
     * Previews pos on every timer and bar and raises event 1008 to restart the auto-hide timer.
     * The flag it sets is cleared only when onSeekStop runs.
     */
    final void beginSeek(int pos) {
        isSeeking = true;
        player.notifyEvent(1008);
        setTimerPosition(pos);
        setProgress(pos);
    }

    public final void setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
        embedRotateIv.setBackgroundResource(this.isPortrait ?
                R.drawable.ic_elite_playback_portrait_embed : R.drawable.ic_elite_playback_landscope_embed);
    }

    /**
     * Chooses by video shape, not by the current container mode; before event 7 this is the
     * landscape slot.
     */
    public final FrameLayout getTopContainer() {
        return isPortrait ? portraitTopContainer : landscapeTopContainer;
    }

    public final FrameLayout getBottomContainer() {
        return isPortrait ? portraitBottomContainer : landscapeBottomContainer;
    }


    @Override
    public final void onEvent(int event, Bundle bundle) {
        // The base class handles the event first, then this layer refreshes its own widgets.
        super.onEvent(event, bundle);
        switch (event) {
            case 5:
                // 播放暂停
                updatePlayIcons(false);
                break;
            case 6:
                // 播放继续，播放开始
                updatePlayIcons(true);
                break;
            // After the size and orientation are recorded, control runs on with no break into the
            // shared refresh below. That refresh re-reads play state, position, duration, speed
            // and playability from the player.
            case 7: {
                // 播放器就绪
                mVideoWidth = BundleUtils.getInt(bundle, "video_width", 0);
                mVideoHeight = BundleUtils.getInt(bundle, "video_height", 0);
                // A square or landscape video counts as landscape, because the test is strictly
                // width < height.
                setPortrait(mVideoWidth < mVideoHeight);
                if (preparedListener != null) {
                    preparedListener.onPrepared(mVideoWidth, mVideoHeight);
                }
            }

            // 更新播放图标
            updatePlayIcons(player.isPlaying());
            // 更新时长
            setTimerPosition(player.getCurrentPosition());
            int duration = player.getDuration();
            embedTimer.setDuration(duration);
            portraitDurationTimer.setDuration(duration);
            landscapeDurationTimer.setDuration(duration);
            // 更新倍速
            updateSpeedText(player.getPlaySpeed());
            // 更新拖动状态
            boolean seekable = player.isPlayable();
            embedProgress.setSeekEnabled(seekable);
            portraitProgress.setSeekEnabled(seekable);
            landscapeProgress.setSeekEnabled(seekable);
            break;
            // Falls through to cases 4 and 19, so event 3 shows the play icon and then syncs
            // progress.
            case 3:
                updatePlayIcons(false);
            case 4:
            case 19:
                syncProgress();
                break;
            case 18:
                updateSpeedText(player.getPlaySpeed());
                break;
            // Buffered duration in milliseconds is drawn as secondary progress with the same
            // mapping as setProgress. A value of 0 or less, or a duration of 0 or less, changes
            // nothing.
            case 8: {
                int bufferingDuration = BundleUtils.getInt(bundle,
                        "cached_duration", 0);
                if (bufferingDuration <= 0) break;
                int duration2 = player.getDuration();
                if (duration2 > 0) {
                    float scale = (float) bufferingDuration / duration2;
                    float progress = scale * PlaybackProgressWidget.getMaxProgress();
                    embedProgress.setSecondaryProgress((int) progress);
                    portraitProgress.setSecondaryProgress((int) progress);
                    landscapeProgress.setSecondaryProgress((int) progress);
                }
            }
            break;
            case 1008:
                // 用户操作后重新计时自动隐藏
                lastInteractionTime = System.currentTimeMillis();
                scheduleAutoHide();
                break;
        }
    }

    /**
     * The dragged bar already shows its own value, so only the other two bars are copied. The
     * timers show the inverse mapping: progress 500 of a maximum of 1000 on a 120000 duration
     * shows 60000.
     */
    @Override
    public final void onSeekChanged(PlaybackProgressWidget seekBar, int progress) {
        player.notifyEvent(1008);
        if (embedProgress != seekBar) embedProgress.setProgress(progress);
        if (portraitProgress != seekBar) portraitProgress.setProgress(progress);
        if (landscapeProgress != seekBar) landscapeProgress.setProgress(progress);
        int duration = player.getDuration();
        if (duration > 0) {
            float alpha = (float) progress / PlaybackProgressWidget.getMaxProgress();
            setTimerPosition((int) (alpha * duration));
        }
    }

    @Override
    public final void onSeekStart() {
        isSeeking = true;
        player.notifyEvent(1011);
    }

    @Override
    public final void onSeekStop(PlaybackProgressWidget seekBar) {
        // The bar's progress is turned back into milliseconds. With the compound assignment on an
        // int the result is truncated; for example, 250 of 1000 on 120001 seeks to 30000.
        isSeeking = false;
        int progress = seekBar.getProgress();
        int duration = player.getDuration();
        if (duration > 0) {
            float alpha = (float) progress / PlaybackProgressWidget.getMaxProgress();
            duration *= alpha;
            player.seekTo(duration);
            player.seekTo(duration);
        }
        player.notifyEvent(1012);
    }

    @Override
    public final void onClick(View v) {
        player.notifyEvent(1008);
        // The back and more listeners only handle the embedded buttons. The fullscreen back
        // buttons instead return the player to embedded mode.
        if (v == embedBackIv && backClickListener != null) backClickListener.onActionClick(IActionClickListener.ActionType.back);
        else if (v == portraitBackIv || v == landscapeBackIv) {
            player.setContainerMode(ContainerMode.embed);
        } else if (v == embedMoreIv && moreClickListener != null) moreClickListener.onActionClick(IActionClickListener.ActionType.more);
        else if (v == portraitLockIv || v == landscapeLockIv) {
            // The lock buttons only raise event 1004, and nothing else changes here.
            player.notifyEvent(1004);
        } else if (v == embedGifIv || v == portraitGifIv || v == landscapeGifIv) {
        } else if (v == embedPlayIv || v == portraitPlayIv || v == landscapePlayIv) {
            if (player.isPlaying()) player.pause();
            else player.play();
        } else if (v == embedRotateIv) {
            // The fullscreen mode chosen follows the video shape recorded by setPortrait.
            if (isPortrait) {
                player.setContainerMode(ContainerMode.fullscreen_portrait);
            } else {
                player.setContainerMode(ContainerMode.fullscreen_landscape);
            }
        } else if (v == portraitRotateIv || v == landscapeRotateIv) {
            player.setContainerMode(ContainerMode.embed);
        } else if (v == portraitSpeedIv || v == landscapeSpeedTv) {
            // The floating layer is cast to SpeedLayer. If it is absent, nothing happens;
            // otherwise this layer is hidden first so the speed panel does not show on top of the
            // controls.
            SpeedLayer speedLayer = (SpeedLayer) player.getLayer(LayerType.floating);
            if (speedLayer != null) {
                hideLayer(LayerType.playback);
                speedLayer.showSpeedView();
                speedLayer.scheduleAutoHide();
            }
        }
    }

    public PreparedListener preparedListener;

    @Override
    public final boolean isEnabledToShow() {
        return false;
    }
}
