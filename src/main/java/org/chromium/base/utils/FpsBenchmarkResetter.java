/*
 * Polls an integer system property and, when it turns positive and differs from the last value
 * seen, resets FpsMonitor's shared counters to start a five-second benchmark.
 */
package org.chromium.base.utils;

import org.chromium.base.helper.SystemPropertyReader;

final class FpsBenchmarkResetter implements Runnable {
    static final Runnable resetter = new FpsBenchmarkResetter();

    private FpsBenchmarkResetter() {
    }

    // Starts a new benchmark run whenever the debug property changes to a positive value.
    @Override // java.lang.Runnable
    public final void run() {
        int intProperty = SystemPropertyReader.getIntProperty("debug.uc.fps_bm", -1);
        if (intProperty > 0 && intProperty != FpsMonitor.lastBenchmarkSetting) {
            "Start new benchmark debug.uc.fps_bm=".concat(String.valueOf(intProperty));
            FpsMonitor.benchmarkDurationMs = 5000;
            FpsMonitor.enabled = true;
            FpsMonitor.benchmarkStarted = true;
            FpsMonitor.frameCount = 0;
            FpsMonitor.fpsSum = 0.0d;
        }
        // The value is stored even when it is not positive, so setting 3, then 0, then 3 again
        // starts a second run.
        FpsMonitor.lastBenchmarkSetting = intProperty;
        FpsMonitor.propertyCheckPending = false;
    }
}
