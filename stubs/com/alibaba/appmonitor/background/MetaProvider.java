/*
 * Stand-in for the AppMonitor SDK's aggregate meta (com.alibaba.appmonitor.background; not served): the platform and
 * its version.
 */
package com.alibaba.appmonitor.background;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class MetaProvider {
    public static Map<String, Object> getMeta() {
        Map<String, Object> meta = new HashMap<>();
        meta.put("os", "android");
        meta.put("os_ver", Build.VERSION.RELEASE);
        return meta;
    }
}
