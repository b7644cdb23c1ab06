package com.uc.application.plworker.performance;

import com.uc.application.plworker.bridge.ErrorReporter;

import java.util.HashMap;

public final class PageLoadTimer {
    public String url;

    public String bizId;

    public String bundleName;

    public HashMap<String, String> timings = new HashMap<>();

    public long startTime;

    public final void onStart() {
        if (startTime > 0) {
            long nowTime = System.currentTimeMillis();
            String timing = String.valueOf((nowTime - startTime));
            timings.put("w_t2", timing);
            timings.put("w_ins", timing);
            timings.put("w_dns", timing);
            ErrorReporter.reportDetail(timings, url, bizId, bundleName);
        }
    }
}
