/*
 * Creates the executor lazily on the first call. Double-checked locking on the volatile field
 * ensures that concurrent first callers build only one.
 */
package com.uc.datawings.upload;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the upload requests, one after another, on a thread of their own.
 */
final class UploadExecutor {
    private static volatile ExecutorService sExecutor;

    static Executor getExecutor() {
        if (sExecutor == null) {
            synchronized (UploadExecutor.class) {
                if (sExecutor == null) {
                    sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            // The fixed name makes the upload thread easy to identify in thread
                            // dumps.
                            Thread thread = new Thread(r, "dws_upload");
                            // As a daemon thread, it does not keep the process alive, so queued
                            // uploads may never run if the process exits.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return sExecutor;
    }
}
