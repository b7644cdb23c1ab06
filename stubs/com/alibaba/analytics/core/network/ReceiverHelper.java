/*
 * Stand-in for the UT analytics SDK's receiver helper (com.alibaba.analytics.core.network.ReceiverHelper; not served):
 * register notes the context it watches for; refresh counts the network changes it was told of.
 */
package com.alibaba.analytics.core.network;

import android.content.Context;

final class ReceiverHelper {
    static volatile Context context;
    static volatile int refreshes;

    private ReceiverHelper() {
    }

    static void register(Context context) {
        ReceiverHelper.context = context.getApplicationContext();
    }

    static void refresh(Context context) {
        refreshes++;
    }
}
