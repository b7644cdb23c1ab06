package com.uc.sdk.cms.listener;

/**
 * Told by CMSLifecycleHelper when the app comes to the foreground or goes to the background.
 */
public interface AppStateChangeListener {
    void onChangeToForeground();

    /**
     * The counterpart of onChangeToForeground, sent when the app leaves the foreground.
     */
    void onChangeToBackground();
}
