package com.uc.sdk.ulog;

import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * Static logging facade. A message of level L is passed on only when level <= L, with V=0, D=1,
 * I=2, W=3, E=4 and F=5. The starting value 6 lets nothing through.
 */
public class LogInternal {
    private static final String TAG = "ULOG.LogInternal";
    
    // 日志等级
    private static int level = 6;
    
    // 默认实现：只维护日志等级，不输出日志
    private static LogImpl debugLog = new LogImpl() {
        @Override
        public void setLogLevel(int level) {
            // The default impl writes the same static field, so the facade and impl levels stay
            // equal.
            LogInternal.level = level;
        }
        
        @Override
        public int getLogLevel() {
            return level;
        }
        
        @Override
        public void setConsoleLogOpen(boolean isOpen) {
        }
        
        @Override
        public void appenderClose() {
        }
        
        @Override
        public void appenderFlush(boolean sync) {
        }
        
        @Override
        public void logV(String tag, String filename, String funcName, int line, int pid, long tid,
                long maintid, String str) {
            int currentLevel = level;
        }
        
        @Override
        public void logI(String tag, String filename, String funcName, int line, int pid, long tid,
                long maintid, String str) {
            int currentLevel = level;
        }
        
        @Override
        public void logD(String tag, String filename, String funcName, int line, int pid, long tid,
                long maintid, String str) {
            int currentLevel = level;
        }
        
        @Override
        public void logW(String tag, String filename, String funcName, int line, int pid, long tid,
                long maintid, String str) {
            int currentLevel = level;
        }
        
        @Override
        public void logE(String tag, String filename, String funcName, int line, int pid, long tid,
                long maintid, String str) {
            int currentLevel = level;
        }
        
        @Override
        public void logF(String tag, String filename, String funcName, int line, int pid, long tid,
                long maintid, String str) {
            if (level > 5) {
            }
        }
        
        @Override
        public void addExtraInfo2File(String header, String fileSuffix, String data) {
        }
        
        @Override
        public String getPeriodLogs(String tag, int min, int max) {
            return null;
        }
    };
    
    /**
     * Starts as debugLog, which discards every message and only keeps the level.
     */
    private static LogImpl logImp = debugLog;
    
    /**
     * Package-private; all members are static.
     */
    LogInternal() {
    }
    
    /**
     * 内部使用 Logimpl
     * 
     * @param impl
     */
    public static void setLogImp(final LogImpl impl) {
        // Null is accepted. Afterwards all log, flush and close calls do nothing, and getLogLevel
        // falls back to the static field.
        logImp = impl;
    }
    
    /**
     * 内部使用，获取log impl
     * 
     * @return real log impl
     */
    public static LogImpl getImpl() {
        return logImp;
    }
    
    /**
     * 关闭日志appender
     */
    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }
    
    /**
     * 刷新日志缓冲区到文件
     * 
     * @param sync
     *            true 同步刷新， false 异步刷新
     */
    public static void appenderFlush(final boolean sync) {
        if (logImp != null) {
            logImp.appenderFlush(sync);
        }
    }
    
    /**
     * 获取当前日志开关等级
     * 
     * @return int 当前日志开关等级
     */
    public static int getLogLevel() {
        // Reports the impl's level when one is set, which may differ from the field the log
        // methods filter on.
        if (logImp != null) {
            return logImp.getLogLevel();
        }
        return level;
    }
    
    /**
     * 设置日志开关等级
     * 
     * @param int _level : 日志开关等级
     */
    public static void setLogLevel(final int _level) {
        // The field is set first because every log method filters on it, not on the impl's level.
        level = _level;
        if (logImp != null) {
            logImp.setLogLevel(_level);
        }
    }
    
    /**
     * 输出F级别日志，不带线程ID，进程ID
     * 
     * @param tag
     * @param msg
     */
    public static void f(final String tag, final String msg) {
        f(tag, msg, null);
    }
    
    /**
     * 输出E级别日志，不带线程ID，进程ID
     * 
     * @param tag
     * @param msg
     */
    public static void e(final String tag, final String msg) {
        e(tag, msg, null);
    }
    
    /**
     * 输出W级别日志，不带线程ID，进程ID
     * 
     * @param tag
     * @param msg
     */
    public static void w(final String tag, final String msg) {
        w(tag, msg, null);
    }
    
    /**
     * 输出I级别日志，不带线程ID，进程ID
     * 
     * @param tag
     * @param msg
     */
    public static void i(final String tag, final String msg) {
        i(tag, msg, null);
    }
    
    /**
     * 输出D级别日志，不带线程ID，进程ID
     * 
     * @param tag
     * @param msg
     */
    public static void d(final String tag, final String msg) {
        d(tag, msg, null);
    }
    
    /**
     * 输出V级别日志，不带线程ID，进程ID
     * 
     * @param tag
     * @param msg
     */
    public static void v(final String tag, final String msg) {
        v(tag, msg, null);
    }
    
    /**
     * 输出F级别日志
     * 
     * @param tag
     *            标识，用于过滤
     * @param msg
     *            日志主体内容，如果需要动态内容，参考String.format的方式，在msg中插入动态参数%s，日志系统会帮助填充动态内容
     * @param params
     *            动态内容：如果需要动态内容，参考String.format的方式，这里是msg中参数%s的值，
     *            需要按照msg中对应参数的顺序来放置
     */
    public static void f(final String tag, String msg, final Object... params) {
        if (logImp != null) {
            if (level <= 5) {
                if (params != null && params.length != 0) {
                    // Formatting happens only when params are given, so a msg containing % with no
                    // params is passed verbatim. For example, ("%d%%", 5) gives "5%".
                    msg = String.format(msg, params);
                }
                
                // Unlike the other levels, a null msg reaches logF unchanged. In every level the
                // int in the line slot is myTid() and pid is myPid(). tid is the Java id of the
                // calling thread, and maintid is the Java id of the main looper thread.
                logImp.logF(tag, "", "", android.os.Process.myTid(), android.os.Process.myPid(),
                        Thread.currentThread().getId(), Looper.getMainLooper().getThread()
                                .getId(), msg);
            }
        }
    }
    
    /**
     * 输出E级别日志
     * 
     * @param tag
     *            标识，用于过滤
     * @param msg
     *            日志主体内容，如果需要动态内容，参考String.format的方式，在msg中插入动态参数%s，
     *            日志系统会帮助填充动态内容
     * @param params
     *            动态内容：如果需要动态内容，参考String.format的方式，这里是msg中参数%s的值，
     *            需要按照msg中对应参数的顺序来放置
     */
    public static void e(final String tag, String msg, final Object... params) {
        if (logImp != null) {
            // The E threshold is 4, so this also passes whenever a lower level is set.
            if (level <= 4) {
                if (params != null && params.length != 0) {
                    msg = String.format(msg, params);
                }
                if (msg == null) {
                    msg = "";
                }
                logImp.logE(tag, "", "", android.os.Process.myTid(), android.os.Process.myPid(),
                        Thread.currentThread().getId(), Looper.getMainLooper().getThread()
                                .getId(), msg);
            }
        }
    }
    
    /**
     * 输出W级别日志
     * 
     * @param tag
     *            标识，用于过滤
     * @param msg
     *            日志主体内容，如果需要动态内容，参考String.format的方式，在msg中插入动态参数%s，
     *            日志系统会帮助填充动态内容
     * @param params
     *            动态内容：如果需要动态内容，参考String.format的方式，这里是msg中参数%s的值，
     *            需要按照msg中对应参数的顺序来放置
     */
    public static void w(final String tag, String msg, final Object... params) {
        if (logImp != null) {
            // The W threshold is 3.
            if (level <= 3) {
                if (params != null && params.length != 0) {
                    msg = String.format(msg, params);
                }
                if (msg == null) {
                    msg = "";
                }
                logImp.logW(tag, "", "", android.os.Process.myTid(), android.os.Process.myPid(),
                        Thread.currentThread().getId(), Looper.getMainLooper().getThread()
                                .getId(), msg);
            }
        }
    }
    
    /**
     * 输出I级别日志
     * 
     * @param tag
     *            标识，用于过滤
     * @param msg
     *            日志主体内容，如果需要动态内容，参考String.format的方式，在msg中插入动态参数%s，
     *            日志系统会帮助填充动态内容
     * @param params
     *            动态内容：如果需要动态内容，参考String.format的方式，这里是msg中参数%s的值，
     *            需要按照msg中对应参数的顺序来放置
     */
    public static void i(final String tag, String msg, final Object... params) {
        if (logImp != null) {
            if (level <= 2) {
                if (params != null && params.length != 0) {
                    msg = String.format(msg, params);
                }
                if (msg == null) {
                    msg = "";
                }
                logImp.logI(tag, "", "", android.os.Process.myTid(), android.os.Process.myPid(),
                        Thread.currentThread().getId(), Looper.getMainLooper().getThread()
                                .getId(), msg);
            }
        }
    }
    
    /**
     * 输出D级别日志
     * 
     * @param tag
     *            标识，用于过滤
     * @param msg
     *            日志主体内容，如果需要动态内容，参考String.format的方式，在msg中插入动态参数%s，
     *            日志系统会帮助填充动态内容
     * @param params
     *            动态内容：如果需要动态内容，参考String.format的方式，这里是msg中参数%s的值，
     *            需要按照msg中对应参数的顺序来放置
     */
    public static void d(final String tag, String msg, final Object... params) {
        if (logImp != null) {
            // The D threshold is 1.
            if (level <= 1) {
                if (params != null && params.length != 0) {
                    msg = String.format(msg, params);
                }
                if (msg == null) {
                    msg = "";
                }
                logImp.logD(tag, "", "", android.os.Process.myTid(), android.os.Process.myPid(),
                        Thread.currentThread().getId(), Looper.getMainLooper().getThread()
                                .getId(), msg);
            }
        }
    }
    
    /**
     * 输出V级别日志
     * 
     * @param tag
     *            标识，用于过滤
     * @param msg
     *            日志主体内容，如果需要动态内容，参考String.format的方式，在msg中插入动态参数%s，
     *            日志系统会帮助填充动态内容
     * @param params
     *            动态内容：如果需要动态内容，参考String.format的方式，这里是msg中参数%s的值，
     *            需要按照msg中对应参数的顺序来放置
     */
    public static void v(final String tag, String msg, final Object... params) {
        if (logImp != null) {
            // V passes only when the level is 0 or below.
            if (level <= 0) {
                if (params != null && params.length != 0) {
                    msg = String.format(msg, params);
                }
                if (msg == null) {
                    msg = "";
                }
                logImp.logV(tag, "", "", android.os.Process.myTid(), android.os.Process.myPid(),
                        Thread.currentThread().getId(), Looper.getMainLooper().getThread()
                                .getId(), msg);
            }
        }
    }
    
    /**
     * 打印错误堆栈信息 (e级别日志)
     * 
     * @param tag
     *            标识，用于过滤
     * @param error
     *            错误的Throwable
     * @params msg
     * @param params
     * 
     * */
    public static void printErrStackTrace(final String tag, final Throwable error, String msg,
            final Object... params) {
        if (logImp != null) {
            if (level <= 4) {
                if (params != null && params.length != 0) {
                    msg = String.format(msg, params);
                }
                if (msg == null) {
                    msg = "";
                }
                // The trace follows two spaces. Log.getStackTraceString returns "" for a null
                // throwable.
                msg = msg + "  " + android.util.Log.getStackTraceString(error);
                logImp.logE(tag, "", "", android.os.Process.myTid(), android.os.Process.myPid(),
                        Thread.currentThread().getId(), Looper.getMainLooper().getThread()
                                .getId(), msg);
            }
        }
    }
    
    /**
     *
     * 输出调用栈信息
     *
     * @param tag
     * 
     * @param methodName
     *            函数的全名，如果没有参数，只带函数名；如果有参数，带一对括号，用参数替换
     *            如果想打印字符串+变量，可以将字符串+变量整体放入params里。例如：setColor("green",
     *            color)
     * @param params
     *            变量的内容
     */
    public static void dumpTrace(final String tag, final String methodName, final Object... params) {
        // Gated at the D threshold but emitted through e(), whose E threshold always passes here.
        // No impl check happens until e().
        if (level <= 1) {
            final StringBuilder traceInfo = new StringBuilder();
            // methodName
            traceInfo.append(methodName);
            
            // methodParams
            traceInfo.append('(');
            if (params != null && params.length > 0) {
                Object param;
                for (int i = 0; i < params.length; i++) {
                    param = params[i];
                    if (i > 0) {
                        traceInfo.append(", ");
                    }
                    // Arguments are joined with ", " using String.valueOf, so null prints as
                    // "null". For example, ("setColor", "green", 3) gives "setColor(green, 3)".
                    traceInfo.append(param);
                }
            }
            traceInfo.append(')');
            
            // Stack traces are collected for every thread, but only the current thread's frames
            // are used.
            final Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            final StackTraceElement[] stackTraceElements = allStackTraces.get(Thread.currentThread());
            final int stackTraceLength;
            if (stackTraceElements != null && (stackTraceLength = stackTraceElements.length) > 0) {
                StackTraceElement stackTraceElement;
                for (int i = 0; i < stackTraceLength; i++) {
                    stackTraceElement = stackTraceElements[i];
                    // The first frame follows ")" directly. Each frame is tab-prefixed and
                    // newline-terminated.
                    traceInfo.append('\t');
                    traceInfo.append(stackTraceElement.toString());
                    traceInfo.append('\n');
                }
            }
            
            // message
            final String message = traceInfo.toString();
            
            // No params are passed, so % characters in argument values are not treated as format
            // codes.
            e(tag, message);
        }
    }
}
