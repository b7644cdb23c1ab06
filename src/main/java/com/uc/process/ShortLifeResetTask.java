/*
 * The delayed task that HealthInfo posts: while holding the ServiceMonitor class lock, it zeroes
 * and persists the short-life streak and, for slot 0, notifies ServiceConfig.
 */
package com.uc.process;

final class ShortLifeResetTask implements Runnable {
    private final HealthInfo owner;

    ShortLifeResetTask(HealthInfo healthInfo) {
        this.owner = healthInfo;

    }

    @Override // java.lang.Runnable
    public final void run() {
        HealthInfo healthInfo = this.owner;
        synchronized (ServiceMonitor.class) {
            SandboxLog.log(5, "HealthInfo", ".\n. Reset short life count\n.", null);
            healthInfo.shortLifeCount = 0;
            healthInfo.writeCounter("", 0);
            if (healthInfo.config.slotIndex == 0) {
                ServiceConfig.onRenderHealthChanged();
            }
        }
    }
}
