/*
 * Collects request timing metrics as string key/value pairs, with the keys qt, ct and tt for
 * queue, connect and total time.
 */
package com.uc.platform.base.service.net;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * 网络请求的数据记录
 */
public class HttpMetricInfo {

    public static final String KEY_QUEUE_TIME = "qt";
    public static final String KEY_CONNECT_TIME = "ct";
    public static final String KEY_TOTAL_TIME = "tt";

    /**
     * A later add with the same key overwrites the earlier value.
     */
    private HashMap<String, String> mMetrics = new HashMap<>();

    public HashMap<String, String> metrics() {
        return mMetrics;
    }

    public void add(String key, String value) {
        mMetrics.put(key, value);
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Writes one key:value pair per CRLF-terminated line, in HashMap iteration order, so the
        // order is unspecified.
        for (HashMap.Entry<String,String> entry : mMetrics.entrySet()) {
            sb.append(entry.getKey()).append(":").append(entry.getValue()).append("\r\n");
        }
        return sb.toString();
    }

}
