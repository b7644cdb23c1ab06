/*
 * Stand-in for the AppMonitor SDK's common event args (com.alibaba.appmonitor.background; not served): the app's
 * package, once the analytics context is set.
 */
package com.alibaba.appmonitor.background;

import android.content.Context;

import com.alibaba.analytics.core.AnalyticsContext;

import java.util.HashMap;
import java.util.Map;

public final class CommonArgsProvider {
    public static Map<String, String> getCommonArgs() {
        Map<String, String> args = new HashMap<>();
        Context context = AnalyticsContext.getInstance().mContext;
        if (context != null) {
            args.put("package", context.getPackageName());
        }
        return args;
    }
}
