package com.uc.platform.framework.base.app;

/**
 * Listener for the app's foreground/background state.
 */
public interface BaseRouter {

    /**
     * Called when the surrounding environment changed between background and foreground.
     *
     * <p>
     * Called with {@code true} when an activity is resumed while the app is in background.
     * In addition, it will also occur when the app become background till the last
     * activity stopped.
     * </p>
     *
     * @param isForeground Current foreground/background state.
     */
    void onForegroundStateChanged(boolean isForeground);
}
