/*
 * Shows a thin progress bar along the bottom of the layer's container, filled in proportion to the
 * player's position over its duration. The constructor builds the bar and fills it once. onEvent
 * refreshes the fill on events 3, 4 and 19 and shows or hides the bar on events 1005 and 1006.
 * onContainerModeChanged records whether the container is in embed mode and shows the bar only in
 * embed mode while the playback layer is not showing.
 */
package com.uc.platform.elite.player.impl.layer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.impl.view.PlaybackProgressBar;
import com.uc.platform.elite.player.impl.view.PlaybackProgressWidget;
import com.uc.platform.elite.util.ViewUtils;

/**
 * 进度层：负责显示精简进度条
 * 显示条件：嵌入模式 & 播放控制层未展示
 * 隐藏条件：播放控制层展示 | 非嵌入模式
 */
public final class BottomProgressLayer extends Layer {

    /**
     * Starts true so event 1006 can show the bar before any mode change arrives;
     * onContainerModeChanged overwrites it on each change.
     */
    private boolean isEmbedMode = true;
    private PlaybackProgressBar progressBar;

    public BottomProgressLayer(LayerType layerType, PlayerApi containerStateProxy) {
        super(layerType, containerStateProxy);
        progressBar = new PlaybackProgressBar(getContext());
        // Shares its maximum with the playback progress widget, so updateProgress can scale the
        // position ratio by that same maximum.
        progressBar.setMax(PlaybackProgressWidget.getMaxProgress());
        progressBar.setProgress(0);
        // 精简模式下默认显示
        FrameLayout.LayoutParams progressBarParams = ViewUtils.createFrameLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
        progressBarParams.gravity = Gravity.BOTTOM;
        containerView.addView(progressBar, progressBarParams);
        // Fills the bar at once from the player's current state; it stays at 0 while the duration
        // is not yet positive.
        updateProgress();
    }

    @Override
    public final void onEvent(int eventId, Bundle bundle) {
        super.onEvent(eventId, bundle);
        if (eventId == 3) {
            updateProgress();
        } else if (eventId == 4 || eventId == 19) {
            updateProgress();
        } else if (eventId == 1005) {
            setBarVisible(false);
        } else if (eventId == 1006 && isEmbedMode) {
            // Shows the bar only while embed mode is recorded, so event 1006 leaves it hidden in
            // every other mode.
            setBarVisible(true);
        }
    }

    @Override
    public final void onContainerModeChanged(ContainerMode mode) {
        super.onContainerModeChanged(mode);
        isEmbedMode = mode == ContainerMode.embed;
        if (isEmbedMode && !isLayerShowing(LayerType.playback)) {
            setBarVisible(true);
        } else {
            setBarVisible(false);
        }
    }

    private void setBarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateProgress() {
        final int currentPosition = player.getCurrentPosition();
        final int duration = player.getDuration();
        // A zero or negative duration would divide by zero or give a meaningless ratio, so the bar
        // keeps its last value instead.
        if (duration <= 0) {
            return;
        }
        // The float cast avoids integer division: position 30000 of duration 120000 gives 0.25, so
        // the bar is filled to a quarter of the widget maximum.
        float scale = (float) currentPosition / duration;
        float progress = scale * PlaybackProgressWidget.getMaxProgress();
        progressBar.setProgress((int) progress);
    }
}
