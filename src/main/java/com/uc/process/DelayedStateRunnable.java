/*
 * Logs one event on the target instance's monitor when run: 2 (ATTACHED_TO_AWCONTENTS in the event
 * table) when enabled, otherwise 31 (DETACHED_FROM_AWCONTENTS).
 */
package com.uc.process;

/**
 * 向目标进程实例的 monitor 投递事件：enabled 时为 2，否则为 31。
 */
final class DelayedStateRunnable implements Runnable {

    private final boolean enabled;
    private final ProcessInstance target;

    DelayedStateRunnable(boolean enabled, ProcessInstance target) {
        this.enabled = enabled;
        this.target = target;
    }

    @Override
    public final void run() {
        target.monitor.logEvent(enabled ? 2 : 31);
    }
}
