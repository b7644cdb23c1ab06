package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the UC web core's web storage (the core's WebStorage, kept by the native web core, a host that is
 * not here): no core stores page data, so there are no origins and no usage.
 */
public class WebStorageDelegate {
    private static final WebStorageDelegate INSTANCE = new WebStorageDelegate();

    public static WebStorageDelegate current() { return INSTANCE; }

    public void getOrigins(ValueCallback<Map> callback) { callback.onReceiveValue(new HashMap()); }

    public void getUsageForOrigin(String origin, ValueCallback<Long> callback) { callback.onReceiveValue(0L); }

    public void getQuotaForOrigin(String origin, ValueCallback<Long> callback) { callback.onReceiveValue(0L); }

    public void deleteOrigin(String origin) {}

    public void deleteAllData() {}
}
