package com.uc.application.plworker.stats;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The display time of the layer shown at one level: the timer reports, a second after each
 * start, how long the layer of that start has stayed, unless another start replaced it.
 */
public final class LayerStat {
    public final int level;
    final LayerStatsCollector collector;
    /**
     * In SystemClock.uptimeMillis, since the report subtracts it from that clock.
     */
    public long startTime;
    public String mUrl;
    public final Timer timer = new Timer();

    public LayerStat(int level, LayerStatsCollector collector) {
        this.level = level;
        this.collector = collector;
    }

    public static final class Timer {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void start(final LayerStat stat, final long startTime) {
            // The handler uses the main looper, so the check and the report run on the main
            // thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A later start at the same level restarted the stat: that start reports.
                    if (stat.startTime != startTime || stat.collector.layerStats.get(stat.level) != stat) {
                        return;
                    }
                    // Example: started at 5000 and run at 6003, this reports "1003", so roughly
                    // the one-second delay.
                    AppLayerStats.reportAppLayer(null, stat.mUrl, "display_time", String.valueOf(SystemClock.uptimeMillis() - startTime), String.valueOf(stat.level));
                }
            }, 1000L);
        }
    }
}
