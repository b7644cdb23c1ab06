/*
 * Creates the concrete layer for each LayerType, returning a new instance on every call; danmaku
 * gets a PlaceholderLayer and floating gets the SpeedLayer. getLayerTypes lists the same nine
 * types the switch handles, so a caller walking that list gets a non-null layer for each one.
 */
package com.uc.platform.elite.player.impl.layer;

import com.uc.platform.elite.player.LayerType;

public final class LayerFactoryImpl implements com.uc.platform.elite.player.PlayerManager {
    @Override
    public final com.uc.platform.elite.player.Layer createLayer(LayerType layerType, com.uc.platform.elite.player.PlayerApi api) {
        switch (layerType) {
            case bottom:
                return new BottomProgressLayer(layerType, api);
            case danmaku:
                return new PlaceholderLayer(layerType, api);
            case gesture:
                return new GestureLayer(layerType, api);
            case playback:
                return new PlaybackControlLayer(layerType, api);
            case lock:
                return new LockLayer(layerType, api);
            case loading:
                return new LoadingLayer(layerType, api);
            case finish:
                return new FinishLayer(layerType, api);
            case network_tips:
                return new NetworkTipsLayer(layerType, api);
            case floating:
                return new SpeedLayer(layerType, api);
            // Any type not listed above gets no layer.
            default:
                return null;
        }
    }

    @Override
    public final LayerType[] getLayerTypes() {
        // Returns a fresh array on each call, so callers may change it without affecting later
        // calls.
        return new LayerType[]{
                LayerType.bottom,
                LayerType.danmaku,
                LayerType.gesture,
                LayerType.playback,
                LayerType.lock,
                LayerType.loading,
                LayerType.finish,
                LayerType.network_tips,
                LayerType.floating};
    }
}
