/*
 * Warns once about mobile data by passing a message to the listener held in PlayerConfigHolder.
 * Event 7 registers for network changes and checks straight away, event 1 unregisters, and each
 * network change checks again while registered.
 */
package com.uc.platform.elite.player.impl.layer;

import android.os.Bundle;

import com.uc.apollo.android.NetworkMonitor;
import com.uc.platform.elite.config.PlayerConfigHolder;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;

public final class NetworkTipsLayer extends Layer implements NetworkMonitor.NetworkChangeListener {
    private static boolean tipShown;

    public NetworkTipsLayer(LayerType layerType, PlayerApi playerApi) {
        super(layerType, playerApi);
    }

    // the data usage tip is shown at most once per process
    private static void showDataWarningIfNeeded() {
        if (tipShown) {
            return;
        }
        // Returns without setting tipShown on a non-mobile network, so a later switch to mobile
        // data still triggers the tip.
        boolean data = NetworkMonitor.isMobileNetwork();
        if (!data) {
            return;
        }
        // Marked shown before the listener check, so the tip is used up even when no listener is
        // set.
        tipShown = true;
        if (PlayerConfigHolder.SingletonHolder.getInstance().listener != null) {
            PlayerConfigHolder.SingletonHolder.getInstance().listener.onResult("当前非WIFI网络，请注意流量消耗");
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle eventBundle) {
        super.onEvent(eventType, eventBundle);
        if (eventType == 7) {
            NetworkMonitor.getInstance().addListener(this);
            showDataWarningIfNeeded();
        } else if (eventType == 1) {
            NetworkMonitor.getInstance().removeListener(this);
        }
    }

    @Override
    public final void onNetworkChanged(final NetworkMonitor.NetworkType networkType) {
        showDataWarningIfNeeded();
    }
}
