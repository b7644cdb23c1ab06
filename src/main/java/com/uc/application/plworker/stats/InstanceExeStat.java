/*
 * Records elapsed wall-clock milliseconds from mStartTime, which the caller sets, to run-ready and
 * to end. With mStartTime 1000 and onEnd at 1500, totalTime is 500.
 */
package com.uc.application.plworker.stats;

public final class InstanceExeStat {
    public long mStartTime;
    public long runReadyTime;
    public long totalTime;

    public final void markRunReady() {
        this.runReadyTime = System.currentTimeMillis() - this.mStartTime;
    }

    public final void onEnd() {
        this.totalTime = System.currentTimeMillis() - this.mStartTime;
    }

    @Override
    public final String toString() {
        return "InstanceExeStat{_run_ready_time=" + this.runReadyTime + ", _total_time=" + this.totalTime + '}';
    }
}
