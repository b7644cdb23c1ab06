/*
 * The delayed trim step posted by PlatformLifecycleHandler: when run, it reads the owner's current
 * pendingTrimLevel and passes it to b_2.e.d unless it is null.
 */
package com.uc.sdk_glue.extension;

import org.chromium.base.memory.b_2;

final class TrimMemoryTask implements Runnable {
    private final PlatformLifecycleHandler owner;

    TrimMemoryTask(PlatformLifecycleHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PlatformLifecycleHandler outer = owner;
        Integer lvl = outer.pendingTrimLevel;
        if (lvl != null) b_2.e.d(lvl);
    }
}
