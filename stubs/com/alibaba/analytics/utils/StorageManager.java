/*
 * Stand-in for the UT analytics SDK's storage watch (com.alibaba.analytics.utils.StorageManager; not served): update
 * reads the free space of the app's data directory, which the SDK's log store checks before it writes.
 */
package com.alibaba.analytics.utils;

import android.content.Context;

public final class StorageManager {
    public static volatile long freeBytes = -1;

    private StorageManager() {
    }

    public static void update(Context context) {
        freeBytes = context.getFilesDir().getUsableSpace();
    }
}
