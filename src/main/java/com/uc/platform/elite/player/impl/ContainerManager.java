/*
 * Builds one root FrameLayout that stacks every layer's container, and snapshots the activity's
 * window flags, system UI visibility and requested orientation when it is constructed. addLayers
 * asks a PlayerManager for the layer types, creates each layer and appends its container, so list
 * order becomes drawing order. setEnabledLayers and disableAllLayers then toggle those layers by
 * type. containerMode starts as undefine.
 */
package com.uc.platform.elite.player.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.Layer;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.PlayerManager;
import com.uc.platform.elite.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 播放器全屏管理
 *
 */
public final class ContainerManager {
    final PlayerApi controller;
    final FrameLayout rootView;
    ViewGroup fullscreenContainer;
    ViewGroup embedContainer;
    ViewGroup.LayoutParams embedParams;
    Activity mActivity;
    int savedWindowFlags;
    int savedSystemUiVisibility;
    int savedOrientation;
    ContainerMode containerMode = ContainerMode.undefine;
    final List<Layer> layers = new ArrayList<>();
    /**
     * Starts as an empty ArrayList, but is later replaced by Arrays.asList, which has a fixed
     * size, so adding to it afterwards throws UnsupportedOperationException.
     */
    List<LayerType> enabledLayers = new ArrayList<>();
    
    ContainerManager(final Activity activity, final PlayerApi controller) {
        this.rootView = new FrameLayout(activity);
        saveWindowState(activity);
        this.controller = controller;
    }
    
    void saveWindowState(final Activity activity) {
        /* 保存界面状态 */
        mActivity = activity;
        savedWindowFlags = activity.getWindow().getAttributes().flags;
        savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        savedOrientation = activity.getRequestedOrientation();
    }
    
    
    final void addLayers(final PlayerManager layerFactory) {
        // Each created layer registers itself as a player listener in its own constructor. Layers
        // start enabled, and nothing here toggles them.
        enabledLayers = Arrays.asList(layerFactory.getLayerTypes());
        for (LayerType type : enabledLayers) {
            final Layer temp = layerFactory.createLayer(type, controller);
            layers.add(temp);
            addLayerView(temp.getContainer(), false);
        }
    }
    
    final void addLayerView(final View layerView, final boolean alpha) {
        if (layerView == null) {
            return;
        }
        // An index of -1 appends the view on top of the stack. When alpha is true, index 0 puts it
        // at the bottom, beneath all earlier layers.
        int index = -1;
        if (alpha) {
            index = 0;
        }
        rootView.addView(layerView, index, ViewUtils.createMatchParentFrameParams());
    }
    
    final void setEnabledLayers(LayerType... layers) {
        // A null argument leaves no types enabled, so the loop disables every layer. Types with no
        // created layer are ignored. For example, setEnabledLayers(bottom, playback) hides every
        // other layer.
        if (null == layers) {
            enabledLayers = new ArrayList<>();
        } else {
            enabledLayers = Arrays.asList(layers);
        }
        for (Layer temp : this.layers) {
            temp.setEnabled(enabledLayers.contains(temp.getLayerType()));
        }
    }
    
    final void disableAllLayers() {
        // Leaves enabledLayers unchanged, so it no longer matches the layers' real state.
        for (Layer temp : this.layers) {
            temp.setEnabled(false);
        }
    }
}
