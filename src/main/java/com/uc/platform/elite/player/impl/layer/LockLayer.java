/*
 * Locks the screen in fullscreen: event 1004 shows a dimmed full-size panel with a lock icon and
 * hides the playback layer. The panel consumes every touch. A confirmed single tap toggles the
 * icon and dim, and the icon and dim clear on their own after 4000 ms while the panel stays up.
 * Tapping the icon unlocks: it hides the panel, shows the playback layer and notifies event 1008.
 * The layer is enabled only in the two fullscreen modes.
 */
package com.uc.platform.elite.player.impl.layer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.platform.elite.R;
import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.util.ViewUtils;

public final class LockLayer extends Layer {
    private FrameLayout lockPanel;
    ImageView lockIcon;
    GestureDetector gestureDetector;
    /**
     * Clears the dim and hides the icon but leaves lockPanel visible, so touches are still blocked
     * after the timeout.
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public final void run() {
            removeCallback(mDismissRunnable);
            lockPanel.setBackgroundColor(Color.TRANSPARENT);
            lockIcon.setVisibility(View.GONE);
        }
    };

    public LockLayer(LayerType layerType, PlayerApi playerApi) {
        super(layerType, playerApi);
        lockPanel = new FrameLayout(getContext());
        containerView.addView(lockPanel, ViewUtils.createMatchParentFrameParams());
        lockPanel.setVisibility(View.GONE);
        // onSingleTapConfirmed fires only once a tap cannot become a double tap, so toggling waits
        // out that window.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onSingleTapConfirmed(MotionEvent e) {
                // Tapping with the icon shown hides it at once and cancels the pending timeout;
                // otherwise the tap shows it again with a fresh timer.
                if (lockIcon.getVisibility() == View.VISIBLE) {
                    removeCallback(mDismissRunnable);
                    lockPanel.setBackgroundColor(Color.TRANSPARENT);
                    lockIcon.setVisibility(View.GONE);
                } else {
                    showLockIcon();
                }
                return true;
            }
        });
        lockPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps the detector receiving whole gestures,
                // which needs ACTION_DOWN to be consumed, and stops any touch from reaching views
                // below while locked.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        lockIcon = new ImageView(getContext());
        lockIcon.setImageDrawable(ViewUtils.getDrawable(R.drawable.ic_elite_playback_lock));
        FrameLayout.LayoutParams params = ViewUtils.createFrameLayoutParams(44, 44);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = (int) ViewUtils.dpToPx(16);
        lockPanel.addView(lockIcon, params);
        lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Unlocking hides the whole panel, not just the icon, which ends the touch
                // blocking.
                lockPanel.setVisibility(View.GONE);
                showLayer(LayerType.playback);
                player.notifyEvent(1008);
            }
        });
        lockIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onContainerModeChanged(ContainerMode containerMode) {
        super.onContainerModeChanged(containerMode);
        // Enabled only in fullscreen_landscape or fullscreen_portrait; every other mode disables
        // the layer.
        if (containerMode == ContainerMode.fullscreen_landscape || containerMode == ContainerMode.fullscreen_portrait) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
        boolean landscape = containerMode == ContainerMode.fullscreen_landscape;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lockIcon.getLayoutParams();
        // The icon sits 48dp from the left in landscape and 16dp otherwise. setLayoutParams must
        // be called for the changed margin to apply.
        params.leftMargin = (int) (landscape ? ViewUtils.dpToPx(48) : ViewUtils.dpToPx(16));
        lockIcon.setLayoutParams(params);
    }

    @Override
    public final void onEvent(int eventType, Bundle eventBundle) {
        super.onEvent(eventType, eventBundle);
        if (eventType == 1004) {
            showLockIcon();
            hideLayer(LayerType.playback);
        }
    }

    /**
     * Removes any pending dismiss before posting, so each call restarts the full 4000 ms. For
     * example, a tap at 3 s after locking keeps the icon until 7 s.
     */
    private void showLockIcon() {
        lockPanel.setVisibility(View.VISIBLE);
        lockPanel.setBackgroundColor(ViewUtils.getColor(R.color.elite_playback_bg));
        lockIcon.setVisibility(View.VISIBLE);
        removeCallback(mDismissRunnable);
        postDelayed(mDismissRunnable, 4000);
    }
}
