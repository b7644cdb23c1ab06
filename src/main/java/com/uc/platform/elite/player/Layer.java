/*
 * Base for one stacked view layer of the player. Each layer owns a FrameLayout container, receives
 * player events through onEvent, and shows or hides that container. show and hide change
 * visibility only on a real transition and then call onVisibilityChanged, while the enabled flag
 * blocks show but never hide. Sibling layers are reached through player.getLayer, so showLayer,
 * hideLayer and isLayerShowing do nothing or return false for a type the player lacks.
 */
package com.uc.platform.elite.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可组合的层
 *
 */
public abstract class Layer implements PlayerListener {
    /**
     * Registers itself with the player on construction, so it receives player events from the
     * start; the containerView begins VISIBLE and the layer enabled.
     */
    public final PlayerApi player;
    protected final LayerType layerType;
    protected final FrameLayout containerView;
    /**
     * When false, show() returns early, but hide() still works, so a disabled layer can only
     * become or stay hidden.
     */
    private boolean mEnabled = true;
    
    public Layer(LayerType type, PlayerApi controller) {
        this.layerType = type;
        this.player = controller;
        this.containerView = new FrameLayout(controller.getActivity());
        controller.addListener(this);
    }
    
    public final Context getContext() {
        return player.getActivity();
    }
    
    public final LayerType getLayerType() {
        return layerType;
    }
    
    /**
     * 获取层容器
     *
     * @return layer
     */
    public final ViewGroup getContainer() {
        return containerView;
    }
    
    /**
     * 设置组件是否可用，Disabled的组件不会触发显隐
     *
     * @param enabled
     */
    public final void setEnabled(boolean enabled) {
        // Setting the current value again is a no-op. Enabling shows the layer only if
        // isEnabledToShow agrees. Disabling, or a refusal from isEnabledToShow, hides it.
        if (mEnabled == enabled) {
            return;
        }
        mEnabled = enabled;
        if (mEnabled && isEnabledToShow()) {
            show();
        } else {
            hide();
        }
    }
    
    /**
     * 层是否可以显示,用于校验层是否可显示。
     */
    public boolean isEnabledToShow() {
        // Subclasses override this to veto showing when the layer is re-enabled.
        return true;
    }
    
    /**
     * 层是否在显示
     */
    protected final boolean isShowing() {
        // Only VISIBLE counts as showing, so an INVISIBLE container reports false.
        return containerView != null && containerView.getVisibility() == View.VISIBLE;
    }
    
    /**
     * 显示层视图
     */
    private void show() {
        // Private, so it is reached only through setEnabled or another layer's showLayer.
        if (!mEnabled) {
            return;
        }
        if (containerView != null && containerView.getVisibility() != View.VISIBLE) {
            containerView.setVisibility(View.VISIBLE);
            // Fires only on a real change, so repeated show calls do not repeat the callback.
            onVisibilityChanged(true);
        }
    }
    
    /**
     * 隐藏层视图
     */
    public final void hide() {
        // Hiding always means GONE, so an INVISIBLE container still moves to GONE and fires
        // onVisibilityChanged(false).
        if (containerView != null && containerView.getVisibility() != View.GONE) {
            containerView.setVisibility(View.GONE);
            onVisibilityChanged(false);
        }
    }
    
    /**
     * 层级显影发生变化时触发
     */
    public void onVisibilityChanged(boolean show) {
    
    }
    
    public final boolean isLayerShowing(LayerType type) {
        final Layer layer = player.getLayer(type);
        return layer != null && layer.isShowing();
    }
    
    /**
     * 显示某层视图
     */
    public final void showLayer(LayerType type) {
        final Layer layer = player.getLayer(type);
        if (layer != null) {
            layer.show();
        }
    }
    
    /**
     * 隐藏某层视图
     */
    public final void hideLayer(LayerType type) {
        final Layer layer = player.getLayer(type);
        if (layer != null) {
            layer.hide();
        }
    }
    
    @Override
    public void onEvent(int eventId, Bundle extra) {
    
    }
    
    protected final void postDelayed(final Runnable runner, final long delayed) {
        // Runs on the container view's queue. removeCallback cancels only runnables posted through
        // this same container.
        containerView.postDelayed(runner, delayed);
    }
    
    public final void removeCallback(final Runnable callback) {
        containerView.removeCallbacks(callback);
    }
    
    
    /**
     * 容器模式改变时调用，覆写此方法则在容器发生变化时执行对子层的修改
     *
     * @param mode 播放器容器模式
     * @see ContainerMode
     */
    public void onContainerModeChanged(ContainerMode mode) {
    
    }
    
    public final int getWidth() {
        // Returns 0 until the container has been laid out.
        return containerView.getWidth();
    }
    
    public final int getHeight() {
        return containerView.getHeight();
    }
}
