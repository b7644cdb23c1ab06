/*
 * Stand-in for the UT analytics SDK's context holder (com.alibaba.analytics.core.AnalyticsContext; not served): the
 * application context the SDK keeps (set where the SDK starts; null before).
 */
package com.alibaba.analytics.core;

import android.content.Context;

public final class AnalyticsContext {
    private static final AnalyticsContext instance = new AnalyticsContext();

    public volatile Context mContext;

    private AnalyticsContext() {
    }

    public static AnalyticsContext getInstance() {
        return instance;
    }
}
