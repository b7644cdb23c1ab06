/*
 * Collects logging settings and starts the Xlog-backed logger once per process. A Builder fills in
 * defaults for the log directory, key, process tag, level and file count, and produces a
 * ULogSetup. install stores the first setup it receives and, if that setup is enabled, calls
 * initialize, which opens Xlog and plugs it into LogInternal as the active implementation. The
 * static flush and period-log helpers forward to whatever LogImpl LogInternal currently holds, and
 * do nothing when none is set.
 */
package com.uc.sdk.ulog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

public class ULogSetup {

    private final boolean debug;

    private final long maxFileSize;

    private final int maxFileCount;

    private final int mLogLevel;

    private final String logPrefix;

    public final String logPath;

    public final String cachePath;

    public final String publicKey;

    private boolean enabled;

    private final boolean useCompression;

    public final Context mContext;

    /**
     * Holds the first setup passed to install; later installs leave it unchanged.
     */
    private static volatile ULogSetup instance;

    /**
     * Set at the start of initialize, even if opening Xlog then fails, so initialization is
     * attempted only once.
     */
    private static volatile boolean isInitFlag;

    private ULogSetup(Context context, boolean enabled, boolean isDebug,
                      long maxFileSize, int maxFileCount,
                      int logLevel, String logPrefix, String logPath, String cachePath, String publicKey, boolean useCompression) {
        mContext = context;
        debug = isDebug;
        this.maxFileSize = maxFileSize;
        this.maxFileCount = maxFileCount;
        mLogLevel = logLevel;
        this.logPrefix = logPrefix;
        this.logPath = logPath;
        this.cachePath = cachePath;
        this.publicKey = publicKey;
        this.enabled = enabled;
        this.useCompression = useCompression;
    }

    public static final class Builder {

        private final Context context;

        /**
         * Any value not above zero skips Xlog.setMaxFileSize in initialize.
         */
        public long maxFileSize = -1;

        private int maxFileCount = -1;

        public boolean isDebug = false;

        private boolean enabled = true;

        private int logLevel = -1;

        private String processTag = null;

        public String logDir = null;

        private String publicKey = null;

        public boolean useCompression = true;

        public Builder(Context mContext) {
            if (mContext == null) {
                throw new RuntimeException("ulog init, context is null");
            }
            context = mContext;
        }

        public final ULogSetup build() {
            String appId = context.getPackageName();
            // Always used as the cache path, and also as the log directory when external storage
            // cannot be resolved.
            String defaultCachePath = context.getFilesDir() + "/ulog";

            // 设置默认路径.
            if (TextUtils.isEmpty(logDir)) {
                // ext sdcard
                try {
                    // For package com.example.app this gives <external
                    // storage>/com.example.app/ulog.
                    logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appId + "/ulog";
                } catch (Throwable e) {
                    logDir = defaultCachePath;
                }
            }

            if (TextUtils.isEmpty(publicKey)) {
                publicKey = "a05033cfb9e2bb67cecd14353339cef78d40ea6f8397fdf8caec4df3812ff2ef8b0f3057e4b72c40390a1bab426cb0531668ecf36c0df6350100711c0f264156";
            }

            // 获取当前进程名.
            if (TextUtils.isEmpty(processTag)) {
                // The tag becomes the log prefix. Examples for package com.example.app: process
                // com.example.app gives MAIN, com.example.app:push gives PUSH, other.proc gives
                // OTHER.PROC, and an empty name gives NONE.
                String process = ProcessNameUtil.getProcessName(context);
                if (TextUtils.isEmpty(process)) {
                    processTag = "NONE";
                } else if (process.equals(appId)) {
                    processTag = "MAIN";
                } else {
                    processTag = process;
                    String prefix = context.getPackageName() + ":";
                    if (process.startsWith(prefix)) {
                        processTag = process.substring(prefix.length()).toUpperCase();
                    } else {
                        processTag = processTag.toUpperCase();
                    }
                }
            }

            if (logLevel == -1) {
                // For an unset level (-1), a level already held by LogInternal wins unless it is
                // 6, the level initialize uses for a disabled logger; otherwise debug setups get 0
                // and others get 2.
                if (LogInternal.getLogLevel() != 6) {
                    // 优先使用LogInternal中已设置的级别
                    logLevel = LogInternal.getLogLevel();
                } else {
                    if (isDebug) {
                        logLevel = 0;
                    } else {
                        logLevel = 2;
                    }
                }
            }

            if (maxFileCount <= 0) {
                maxFileCount = 5;
            }

            return new ULogSetup(context, enabled, isDebug, maxFileSize, maxFileCount, logLevel, processTag, logDir, defaultCachePath, publicKey, useCompression);
        }
    }

    private static boolean initialize(final ULogSetup logSetup) {
        if (isInitFlag) {
            return false;
        }

        // Steps run in this order: open Xlog with the resolved level, then make a new Xlog
        // LogInternal's implementation, then apply console output and the max file size through
        // that implementation and Xlog.
        synchronized (ULogSetup.class) {
            isInitFlag = true;
            String logPrefix = logSetup.logPrefix;

            int level;
            if (logSetup.enabled) {
                level = logSetup.mLogLevel;
            } else {
                level = 6;
            }

            // Any failure is only logged as a warning; the method still returns true and the flag
            // stays set.
            try {
                Xlog.open(level,
                          logSetup.maxFileCount,
                          0,
                          logSetup.cachePath,
                          logSetup.logPath,
                          logPrefix,
                          logSetup.publicKey,
                          logSetup.useCompression);

                LogInternal.setLogLevel(level);
                LogInternal.setLogImp(new Xlog());

                boolean debug = logSetup.debug;
                LogImpl impl = LogInternal.getImpl();
                if (impl != null) {
                    impl.setConsoleLogOpen(debug);
                }

                if (logSetup.maxFileSize > 0) {
                    Xlog.setMaxFileSize(logSetup.maxFileSize);
                }
            } catch (Throwable e) {
                LogInternal.w("ULog.ULogSetup", "ULog init fail, error" + e);
            }

            LogInternal.w("ULog.ULogSetup", "init ULog. enable:%b, realLogLevel:%d, prefix:%s", logSetup.enabled,
                          level, logPrefix);

            return true;
        }
    }

    /**
     * Only the first non-null setup is kept; later calls log an error and return the existing
     * instance instead of the argument. A disabled setup is stored but never initialized, so
     * isInitialized stays false.
     */
    public static ULogSetup install(final ULogSetup logSetup) {
        if (logSetup == null) {
            throw new RuntimeException("ULog init, logSetup should not be null.");
        }

        synchronized (ULogSetup.class) {
            if (instance == null) {
                instance = logSetup;
                if (logSetup.enabled) {
                    initialize(logSetup);
                }
            } else {
                LogInternal.e("ULog.ULogSetup", "ULog instance is already set. this invoking will be ignored");
            }
        }

        return instance;
    }

    /**
     * Throws instead of returning null when install has not run.
     */
    public static ULogSetup getInstance() {
        if (instance == null) {
            throw new RuntimeException("you must init ULog sdk first");
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null && isInitFlag;
    }

    public static void setLogLevel(int logLevel) {
        LogInternal.setLogLevel(logLevel);
    }

    /**
     * Passes false to appenderFlush, unlike flushAppenderSync, which passes true.
     */
    public static void flushAppender() {
        LogImpl impl = LogInternal.getImpl();
        if (impl != null) {
            impl.appenderFlush(false);
        }
    }

    public static void flushAppenderSync() {
        LogImpl impl = LogInternal.getImpl();
        if (impl != null) {
            impl.appenderFlush(true);
        }
    }

    /**
     * Returns null when no LogImpl is set; otherwise returns the implementation's result for the
     * given name and time range.
     */
    public static String getPeriodLogs(String name, int startTimeMills, int endTimeMills) {
        LogImpl impl = LogInternal.getImpl();
        if (impl != null) {
            return impl.getPeriodLogs(name, startTimeMills, endTimeMills);
        }
        return null;
    }
}
