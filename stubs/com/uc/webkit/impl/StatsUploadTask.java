/*
 * Stand-in for the UC web core's page-stay stats upload (com.uc.webkit.impl, native web core's Java, a host that is not
 * here): the record (url, fp, bid, stay, ...) is submitted to the core's stats (StatsUtil keeps it; nothing is uploaded).
 */
package com.uc.webkit.impl;

import com.uc.core.stat.StatsUtil;

import java.util.HashMap;

final class StatsUploadTask implements Runnable {
    private final HashMap<String, String> values;

    StatsUploadTask(HashMap<String, String> values) {
        this.values = values;
    }

    @Override
    public void run() {
        StatsUtil.submit(values);
    }
}
