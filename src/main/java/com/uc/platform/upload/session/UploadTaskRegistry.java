/*
 * Holds each worker's in-flight upload task, keyed by record id, so cancelAll() can cancel them
 * together and return the ids it cancelled.
 */
package com.uc.platform.upload.session;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.uc.platform.upload.oss.UploadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadTaskRegistry {
    public final ConcurrentHashMap<String, OSSAsyncTask<UploadResult>> pendingFutures =
            new ConcurrentHashMap<>();

    public final List<String> cancelAll() {
        final List<String> result = new ArrayList<>();
        // Concurrent cancelAll() calls take turns on this lock. Workers put and remove entries
        // without it and rely on the map's own thread safety.
        synchronized (this.pendingFutures) {
            for (Map.Entry<String, OSSAsyncTask<UploadResult>> item :
                    this.pendingFutures.entrySet()) {
                result.add(item.getKey());
                item.getValue().cancel();
            }
            this.pendingFutures.clear();
        }
        return result;
    }
}
