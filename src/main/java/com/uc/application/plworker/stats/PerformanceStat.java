/*
 * Single shared callback that turns a WebViewStatInfo report into an app layer performance stat.
 */
package com.uc.application.plworker.stats;

import com.uc.application.plworker.ConfigService;
import com.uc.base.module.service.Services;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class PerformanceStat implements WebViewStatInfo.StatCallback {
    public ConcurrentHashMap<Integer, WebViewStatInfo> statMap = new ConcurrentHashMap<>();

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which the JVM does once.
         */
        private static final PerformanceStat instance = new PerformanceStat();

        public static PerformanceStat getInstance() {
            return instance;
        }
    }

    @Override
    public final void onStatReport(WebViewStatInfo webViewStatInfo, long timestamp) {
        // The time cost is the report timestamp minus the info's build timestamp, sent as text:
        // built at 1000 and reported at 1250 gives "250".
        long timeCost = timestamp - webViewStatInfo.buildTimestamp;
        String url = webViewStatInfo.mUrl;
        String timeCostText = String.valueOf(timeCost);
        // Reporting is on unless the "appworker_enable_layer_stat" config holds something other
        // than "1"; the default is "1".
        if ("1".equals(Services.get(ConfigService.class).getConfig("appworker_enable_layer_stat", "1"))) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("ev_ct", "applayer_performance");
            hashMap.put("url", url);
            hashMap.put("step", "init");
            hashMap.put("time_cost", timeCostText);
            Services.get(ConfigService.class).commitStat("", 19999, "applayer", "", "", hashMap);
            StringBuilder sb = new StringBuilder("statAppLayerPerformance: ");
            sb.append(hashMap.toString());
        }
    }
}
