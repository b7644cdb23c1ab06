package com.uc.sdk.ulog;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * LogImpl backed by the "marsulog" native library. open() must load it before any native method
 * here is called.
 */
class Xlog implements LogImpl {
    
    /**
     * The fields mirror the arguments of logWrite2.
     */
    static class XLoggerInfo {
        public int level;
        public String tag;
        public String filename;
        public String funcname;// 方法名
        public int line;// log 行数
        public long pid;// 进程ID
        public long tid;// 调用此log的线程Id
        public long maintid;// 主线程ID
    }
    
    /**
     * appender modes:
     * appednerModeAsync: 异步方式
     * appednerModeSync: 同步方式
     */
    public static final int appednerModeAsync = 0;
    /**
     * Values for the mode argument of appenderOpen and setAppenderMode.
     */
    public static final int appednerModeSync = 1;
    
    /**
     * @param mode 写入模式
     * @param cacheMode 缓存模式
     * @param cachePath 缓存路徑
     * @param logDir    日志存放路径
     * @param namePrefix 日志文件名字前缀
     * @param compressMode 日志压缩模式
     * @param pubKey
     */
    public native static void appenderOpen(int mode, int cacheMode, String cachePath,
            String logDir, String namePrefix, int compressMode, String pubKey);
    
    public native static void setAppenderMode(int mode);
    
    public native void appenderClose();
    
    public native void appenderFlush(boolean sync);
    
    public native void setConsoleLogOpen(boolean isOpen);
    
    public native void setLogLevel(int logLevel);
    
    public native int getLogLevel();
    
    public native static void setMaxFileSize(long fileSize);
    
    public native static void setMaxAliveTime(long aliveSeconds);
    
    public static native void logWrite(XLoggerInfo logInfo, String log);
    
    public static native void logWrite2(int level, String tag, String filename,
            String funcName, int line, int pid, long tid, long maintid, String log);
    
    public static native void setErrLogOpen(boolean isOpen);
    
    public native void addExtraInfo2File(String header, String fileSuffix, String data);
    
    public native String getPeriodLogs(String root, int min, int max);
    
    private static boolean isInited = false;
    
    private static Handler xlogHandler = null;

    /**
     * Returns the tag unchanged. Every write routes its tag through here.
     */
    private static String decryptTag(final String tag) {
        return tag;
    }
    
    public static void open(final int mode, final int alivedays, final int cacheMode, final String cachePath,
            String logPath, final String namePrefix, final String pubKey, final boolean isOnlyInMainProcess) {
        // Only the first call takes effect. Later calls return at once, even with different
        // arguments.
        if (isInited) {
            return;
        }
        
        // The library must be loaded before the native calls below, or they throw
        // UnsatisfiedLinkError.
        System.loadLibrary("marsulog");
        
        if (alivedays > 0) {
            // Days are converted to seconds, so 7 gives 604800. With alivedays <= 0 the native
            // default is left as is.
            Xlog.setMaxAliveTime(alivedays * 24 * 60 * 60);
        }
        
        // With the handler set, writes run in posting order on one "XLog" thread, off the caller's
        // thread. Without it, each write runs synchronously on the caller's thread. The thread is
        // never quit.
        if (!isOnlyInMainProcess) {
            final HandlerThread hthread = new HandlerThread("XLog");
            hthread.start();
            xlogHandler = new Handler(hthread.getLooper());
        }
        // compressMode is always 0. isInited is set only after this returns, so open() can be
        // called again if an earlier step threw.
        appenderOpen(mode, cacheMode, cachePath, logPath, namePrefix, 0, pubKey);
        // 增加一个静态变量，防止重复调用
        isInited = true;
    }
    
    @Override
    public void logF(final String tag, final String filename, final String funcname, final int line, final int pid,
            final long tid, final long maintid, final String msg) {
        if (xlogHandler != null) {
            xlogHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Level codes 5 down to 0 match the thresholds used in LogInternal.
                    logWrite2(5, Xlog.decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
                }
            });
        } else {
            logWrite2(5, decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
        }
    }
    
    @Override
    public void logE(final String tag, final String filename, final String funcname, final int line, final int pid,
            final long tid, final long maintid, final String msg) {
        if (xlogHandler != null) {
            xlogHandler.post(new Runnable() {
                @Override
                public void run() {
                    logWrite2(4, Xlog.decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
                }
            });
        } else {
            logWrite2(4, decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
        }
    }
    
    @Override
    public void logW(final String tag, final String filename, final String funcname, final int line, final int pid,
            final long tid, final long maintid, final String msg) {
        if (xlogHandler != null) {
            xlogHandler.post(new Runnable() {
                @Override
                public void run() {
                    logWrite2(3, Xlog.decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
                }
            });
        } else {
            logWrite2(3, decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
        }
    }
    
    @Override
    public void logI(final String tag, final String filename, final String funcname, final int line, final int pid,
            final long tid, final long maintid, final String msg) {
        if (xlogHandler != null) {
            xlogHandler.post(new Runnable() {
                @Override
                public void run() {
                    logWrite2(2, Xlog.decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
                }
            });
        } else {
            logWrite2(2, decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
        }
    }
    
    @Override
    public void logD(final String tag, final String filename, final String funcname, final int line, final int pid,
            final long tid, final long maintid, final String msg) {
        if (xlogHandler != null) {
            xlogHandler.post(new Runnable() {
                @Override
                public void run() {
                    logWrite2(1, Xlog.decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
                }
            });
        } else {
            logWrite2(1, decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
        }
    }
    
    @Override
    public void logV(final String tag, final String filename, final String funcname, final int line, final int pid,
            final long tid, final long maintid, final String msg) {
        if (xlogHandler != null) {
            xlogHandler.post(new Runnable() {
                @Override
                public void run() {
                    logWrite2(0, Xlog.decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
                }
            });
        } else {
            logWrite2(0, decryptTag(tag), filename, funcname, line, pid, tid, maintid, msg);
        }
    }
}
