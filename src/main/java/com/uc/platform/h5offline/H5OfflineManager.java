/*
 * Holds one process-wide manager whose init runs its setup once, guarded by the initialized flag:
 * it installs a PrecacheBridge as CoreBridge's bridge and creates the UpgradeChecker singleton.
 * Later init calls return at once.
 */
package com.uc.platform.h5offline;

import com.uc.h5offline.CoreBridge;
import com.uc.platform.webcache.PrecacheBridge;

public final class H5OfflineManager {
    private boolean initialized;

    public static final class SingletonHolder {
        private static final H5OfflineManager INSTANCE = new H5OfflineManager((byte) 0);

        public static H5OfflineManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Ignores its byte argument and delegates to the private constructor, so the holder can create
     * the single instance.
     */
    H5OfflineManager(byte b) {
        this();
    }

    private H5OfflineManager() {
        this.initialized = false;
    }

    public final void init() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        CoreBridge.bridge = new PrecacheBridge();
        UpgradeChecker.getInstance();
    }
}
