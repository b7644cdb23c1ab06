/*
 * Creates one UploadWorker per unit of capacity, all sharing the same queue, registry, record
 * store and ossClient, and starts or wakes them together. workers stays a public list that
 * FileUploadSession walks when stopping them.
 */
package com.uc.platform.upload.session;

import android.content.Context;

import com.alibaba.sdk.android.oss.c_2;
import com.uc.platform.upload.model.UploadRecordManager;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public final class WorkerPool {
    public final ArrayList<UploadWorker> workers = new ArrayList<>();

    public WorkerPool(final Context context, String bizId, final UploadTaskRegistry registry,
                      final LinkedBlockingQueue<String> queue, final int capacity, final UploadRecordManager recordStore, final c_2 ossClient) {
        // FileUploadSession passes its queue capacity, which is at least 1, so the default 3
        // yields three workers.
        for (int i = 0; i < capacity; i++) {
            this.workers.add(new UploadWorker(context, bizId, registry, queue, recordStore, ossClient));
        }
    }

    public final void start() {
        for (UploadWorker item : this.workers) {
            item.start();
        }
    }

    public final void wake() {
        for (UploadWorker item : this.workers) {
            item.wake();
        }
    }
}
