package com.uc.channelsdk.activation.business.back;

/**
 * Removes the back view for good when its time is up.
 */
public class DismissTask implements Runnable {
    private final BackViewManager backViewManager;

    public DismissTask(BackViewManager backViewManager) {
        this.backViewManager = backViewManager;
    }

    @Override
    public void run() {
        // true removes the view for good, unlike the pause in ActivityLifecycleListener, which
        // keeps it.
        backViewManager.dismiss(true);
    }
}
