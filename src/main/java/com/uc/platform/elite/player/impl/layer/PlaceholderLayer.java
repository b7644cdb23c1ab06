/*
 * Declares a layer that adds nothing to the base Layer; its constructor only passes the layer type
 * and player proxy to the superclass.
 */
package com.uc.platform.elite.player.impl.layer;

import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;

/**
 * 占位层
 */
public final class PlaceholderLayer extends Layer {

    public PlaceholderLayer(LayerType layerType, PlayerApi containerStateProxy) {
        super(layerType, containerStateProxy);
    }
}
