package com.uc.ucache.upgrade;

import com.uc.ucache.base.CacheEnvironment;
import com.uc.ucache.support.UCacheLog;

/**
 * The host's side of the upgrade check (UCacheGlobals.environment): app facts, signing, crypto and
 * sending. A failed check is logged unless the host handles it.
 */
public abstract class UpgradeEnvironment implements CacheEnvironment {

    @Override
    public void onError(Throwable thr) {
        // Only logs; a host that must react to a failed check overrides this method.
        UCacheLog.log("UCache-Upgrade", "upgrade error: " + thr);
    }
}
