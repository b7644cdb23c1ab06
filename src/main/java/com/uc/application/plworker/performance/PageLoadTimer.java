/*
 * Reports the time elapsed since bundleLoadStart when onStart runs, storing it in stats and
 * passing stats with the bundle and worker strings to ErrorReporter.
 */
package com.uc.application.plworker.performance;

import com.uc.application.plworker.bridge.ErrorReporter;

import java.util.HashMap;

public final class PageLoadTimer {
    public String bundleName;

    public String workerTag;

    public String bundleRel;

    public HashMap<String, String> stats = new HashMap<>();

    public long bundleLoadStart;

    public final void onStart() {
        // A zero or negative start means unset, so nothing is recorded or reported; assign
        // bundleLoadStart before calling onStart.
        if (bundleLoadStart > 0) {
            long nowTime = System.currentTimeMillis();
            String timing = String.valueOf((nowTime - bundleLoadStart));
            stats.put("w_t2", timing);
            stats.put("w_ins", timing);
            stats.put("w_dns", timing);
            ErrorReporter.reportDetail(stats, bundleName, workerTag, bundleRel);
        }
    }
}
