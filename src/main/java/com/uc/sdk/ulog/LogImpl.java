package com.uc.sdk.ulog;

/**
 * What LogInternal writes through: the level, the appender, and one call per level with the
 * caller's file, function, line, process and thread ids. Xlog is the native one.
 */
public interface LogImpl {

    void setLogLevel(int level);

    int getLogLevel();

    void setConsoleLogOpen(boolean isOpen);

    /**
     * Closes the appender; later lines are not written to the log file.
     */
    void appenderClose();

    void appenderFlush(boolean sync);

    /**
     * pid, tid and maintid let each line be traced to its process and show whether it came from
     * the main thread.
     */
    void logV(String tag, String filename, String funcName, int line, int pid, long tid, long maintid, String log);

    void logI(String tag, String filename, String funcName, int line, int pid, long tid, long maintid, String log);

    void logD(String tag, String filename, String funcName, int line, int pid, long tid, long maintid, String log);

    void logW(String tag, String filename, String funcName, int line, int pid, long tid, long maintid, String log);

    void logE(String tag, String filename, String funcName, int line, int pid, long tid, long maintid, String log);

    void logF(String tag, String filename, String funcName, int line, int pid, long tid, long maintid, String log);

    void addExtraInfo2File(String header, String fileSuffix, String data);

    String getPeriodLogs(String root, int min, int max);
}
