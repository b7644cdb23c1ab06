/*
 * Stand-in for the UT analytics SDK's upload manager (com.alibaba.analytics.core.sync.SyncManager; not served; nothing
 * is uploaded here): only its low-power flag, set when the SDK is told the device saves power.
 */
package com.alibaba.analytics.core.sync;

public final class SyncManager {
    private static final SyncManager instance = new SyncManager();

    public volatile boolean isLowPower;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return instance;
    }
}
