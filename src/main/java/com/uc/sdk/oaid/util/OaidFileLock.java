/*
 * Serialises access to the cached entry across processes with an exclusive lock on a file in the
 * app storage folder. Callers pair lockOaidFile with releaseOaidFile, and state lives in static
 * fields guarded by the class monitor.
 */
package com.uc.sdk.oaid.util;

import static com.uc.sdk.oaid.util.Logger.logDebug;
import static com.uc.sdk.oaid.util.Logger.logWarning;

import com.uc.sdk.oaid.cache.OaidStorage;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class OaidFileLock {

    /** 文件锁 */
    private static FileLock fileLock;
    /** 锁文件通道 */
    private static FileChannel lockChannel;
    /** 锁文件 */
    private static File mLockFile;

    public static synchronized void lockOaidFile() {
        logDebug("lockOAIDFile");
        // 初始化锁文件
        if (mLockFile == null) {
            // The File is resolved once and reused; the channel and lock are reopened on each call
            // because release closes them.
            mLockFile = new File(OaidStorage.getLockFilePath());
        }
        // If the lock file or its channel cannot be created, the method returns without a lock,
        // and the later release finds nothing to free.
        if (!mLockFile.exists()) {
            try {
                mLockFile.createNewFile();
            } catch (Exception e) {
                logWarning(e);
                return;
            }
        }
        // 获取锁
        if (lockChannel == null) {
            try {
                lockChannel = new RandomAccessFile(mLockFile, "rw").getChannel();
            } catch (Exception e) {
                logWarning(e);
                return;
            }
        }

        try {
            //FileLock是独占锁，会阻塞
            fileLock = lockChannel.lock();
        } catch (Throwable t) {
            logWarning(t);
        }
    }

    public static synchronized void releaseOaidFile() {
        logDebug("releaseOAIDFile");
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (Exception e) {
                logWarning(e);
            } finally {
                fileLock = null;
            }
        }
        if (lockChannel != null) {
            try {
                lockChannel.close();
            } catch (Exception e) {
                logWarning(e);
            } finally {
                // Nulling the channel makes the next lockOaidFile open a fresh one.
                lockChannel = null;
            }
        }
    }
}
