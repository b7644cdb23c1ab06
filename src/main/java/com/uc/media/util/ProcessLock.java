/*
 * Serialises work across processes with an exclusive lock on a file. ProcessMutex opens the file
 * read-write, creating it if absent, and its constructor blocks until the lock is held. Failures
 * are only logged, so callers check isLocked afterwards. unlock releases the lock and closes the
 * channel and file, and finalize calls it when the object is collected.
 */
package com.uc.media.util;

import android.os.Build;
import android.util.Log;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

// 跨进程的锁。
public interface ProcessLock {
    static class ProcessMutex implements ProcessLock {
        protected String path;
        protected RandomAccessFile randomAccessFile;
        protected FileChannel channel;
        protected FileLock lock;

        public ProcessMutex(String path) {
            this.path = path;
            try {
                Logger.log(Log.INFO, "ucmedia.ProcessMutex", "try to lock - " + path);
                randomAccessFile = new RandomAccessFile(path, "rw");
                channel = randomAccessFile.getChannel();
                // 阻塞直到获得锁
                lock = channel.lock();
                Logger.log(Log.INFO, "ucmedia.ProcessMutex", "lock success - " + path);
            } catch (Throwable e) {
                Logger.log(Log.ERROR, "ucmedia.ProcessMutex", "lock " + path + " failed: " + e);
                e.printStackTrace();
            }
        }

        public final boolean isLocked() {
            return lock != null;
        }

        /**
         * Each field is nulled after handling, so a second call does nothing.
         */
        public final void unlock() {
            if (lock != null) {
                try {
                    lock.release();
                    Logger.log(Log.INFO, "ucmedia.ProcessMutex", "unlock success - " + path);
                } catch (Throwable e) {
                    Logger.log(Log.ERROR, "ucmedia.ProcessMutex", "unlock " + path + " failed: " + e);
                }
                // FileLock.close is available from API 19 and repeats the release step there.
                if (Build.VERSION.SDK_INT >= 19) {
                    try {
                        lock.close();
                    } catch (Throwable e) {
                    }
                }
                lock = null;
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (Throwable e) {
                }
                channel = null;
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Throwable e) {
                }
                randomAccessFile = null;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            unlock();
            super.finalize();
        }
    }
}
