/*
 * Static file helpers; awaitFile polls on the main looper every 50 ms instead of blocking a
 * thread.
 */
package com.uc.aloha.framework.base.io.file;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * File helpers of the SDK: recursive delete, path joining, waiting for a file to be written.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the children of dir, and dir itself when deleteSelf. */
    public static void delete(File dir, boolean deleteSelf) {
        // A null or missing path does nothing; for a plain file listFiles returns null, so the
        // file is deleted only when deleteSelf is true.
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    public static String joinPath(String dir, String name) {
        // A separator is added only when dir lacks one: joinPath("a/", "b") and joinPath("a", "b")
        // both give a/b.
        if (dir.endsWith("/")) {
            return dir + name;
        }
        return dir + "/" + name;
    }

    /**
     * Calls back on the main thread once the file exists with a size that no longer grows, or
     * when the time is up, whichever comes first.
     */
    public static void awaitFile(final File file, final long timeoutMs, final FileCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final long deadline = System.currentTimeMillis() + timeoutMs;
        handler.post(new Runnable() {
            long lastLength = -1;

            @Override
            public void run() {
                long length = file.exists() ? file.length() : -1;
                // Ready needs two polls 50 ms apart with the same positive length, and lastLength
                // starts at -1: lengths 0, 1200, 4800, 4800 call back on the fourth poll. At the
                // deadline it calls back with the path even if the file is missing or still
                // growing.
                if ((length > 0 && length == lastLength) || System.currentTimeMillis() >= deadline) {
                    callback.onFileReady(file.getAbsolutePath());
                    return;
                }
                lastLength = length;
                handler.postDelayed(this, 50);
            }
        });
    }

    public interface FileCallback {
        void onFileReady(String path);
    }
}
