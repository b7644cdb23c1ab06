/*
 * Overlays a speed picker. It is hidden at construction and shown only through the public
 * showSpeedView, which syncs the current speed and raises the picker above its siblings. Choosing
 * a speed applies it to the player, notifies event 1013 and restarts a 4000 ms auto-hide; tapping
 * the view hides it at once. Event 18 re-syncs the highlighted speed with the player.
 */
package com.uc.platform.elite.player.impl.layer;

import android.os.Bundle;
import android.view.View;

import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlaySpeed;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.impl.view.SpeedSelectView;
import com.uc.platform.elite.util.ViewUtils;

public final class SpeedLayer extends Layer {
    private Runnable hideSpeedRunnable = new Runnable() {
        @Override
        public final void run() {
            hideSpeedView();
        }
    };
    SpeedSelectView speedView;

    public SpeedLayer(LayerType layerType, PlayerApi playerApi) {
        super(layerType, playerApi);
       speedView = new SpeedSelectView(getContext());
       containerView.addView(speedView, ViewUtils.createMatchParentFrameParams());

        speedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                speedView.setVisibility(View.GONE);
            }
        });
        speedView.setOnSwitchSpeedListener(new SpeedSelectView.SpeedSwitchListener() {
            @Override
            public final void onSpeedSwitched(PlaySpeed playSpeed) {
                // The speed is applied first and then announced with event 1013; the view stays
                // visible until the timer fires.
                player.setPlaySpeed(playSpeed);
                player.notifyEvent(1013);
                scheduleAutoHide();
            }
        });
        // Starts hidden; going through hideSpeedView also clears any pending hide.
        hideSpeedView();
    }

    public final void showSpeedView() {
        speedView.setVisibility(View.VISIBLE);
        // The selection is re-read from the player on every show, so it matches speeds changed
        // elsewhere.
        speedView.setSelectedSpeed(player.getPlaySpeed());
        // Raises the picker above the other children of containerView.
        speedView.bringToFront();
    }

    private void hideSpeedView() {
        removeCallback(hideSpeedRunnable);
        speedView.setVisibility(View.GONE);
    }

    /**
     * Public, so callers can start the timer after showing; removing first makes each call restart
     * the full 4000 ms rather than queue a second hide.
     */
    public final void scheduleAutoHide() {
        removeCallback(hideSpeedRunnable);
        postDelayed(hideSpeedRunnable, 4000);
    }

    @Override
    public final void onEvent(int eventType, Bundle eventBundle) {
        super.onEvent(eventType, eventBundle);
        if (eventType == 18) {
            // Event 18 updates only the highlighted speed; visibility is unchanged.
            speedView.setSelectedSpeed(player.getPlaySpeed());
        }
    }
}
