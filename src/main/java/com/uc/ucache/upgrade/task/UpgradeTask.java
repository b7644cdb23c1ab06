package com.uc.ucache.upgrade.task;

import com.uc.ucache.upgrade.model.UpgradeResponse;

/**
 * One upgrade check: where it was sent, when it started and what came back (null until then).
 */
public final class UpgradeTask {
    private final String requestUrl;
    /**
     * Taken when the task is built, in ms since the epoch; elapsed time is now minus this.
     */
    public final long mStartTime = System.currentTimeMillis();
    /**
     * Null until an answer is stored.
     */
    public UpgradeResponse mResponse;

    public UpgradeTask(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public final String getRequestUrl() {
        return requestUrl;
    }
}
