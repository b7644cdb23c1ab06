package com.uc.application.plworker.stats;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one LayerStat per layer level while layers are shown (AppLayer.onPopped fills it).
 */
public final class LayerStatsCollector {

    public static final class SingletonHolder {
        private static final LayerStatsCollector INSTANCE = new LayerStatsCollector();

        public static LayerStatsCollector getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Keyed by level, one stat per level; a replaced or removed stat drops its pending report.
     */
    public final ConcurrentHashMap<Integer, LayerStat> layerStats = new ConcurrentHashMap<>();
}
