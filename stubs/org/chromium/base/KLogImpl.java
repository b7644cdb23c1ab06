/*
 * Stand-in for the UC core's org.chromium.base.KLogImpl (the native web core's log switches, not served): only its JNI
 * entry interface, implemented by the tree's KLogImplNativesImpl over com.uc.J.N, and the log calls of the core's
 * Java: lines go to android.util.Log (the core's log file is native), params are kept per type.
 */
package org.chromium.base;

public final class KLogImpl {
    private static final java.util.Map<Integer, java.util.Map> PARAMS = new java.util.HashMap<>();

    private KLogImpl() {
    }

    public static void log(int type, String tag, String msg) {
        android.util.Log.d("KLog", type + " " + tag + " " + msg);
    }

    public static void log(int type, String tag, int level, String msg) {
        android.util.Log.d("KLog", type + " " + tag + " " + level + " " + msg);
    }

    public static int logLazy(int type, int level, int counter, String tag, java.util.concurrent.Callable<String> msg) {
        return counter;
    }

    public static void cancelLazy(int tag) {
    }

    private static volatile boolean[] flags;

    /** Where the core's log records go (set by the SDK glue's core factory). */
    public static volatile Sink sink;

    /** The core's per-type log switches, as the SDK hands them over. */
    public static void updateFlags(boolean[] newFlags) {
        flags = newFlags;
    }

    public static boolean shouldLog(int type, int level) {
        boolean[] f = flags;
        return f == null || type < 0 || type >= f.length || f[type];
    }

    public static void setParams(int type, java.util.Map params) {
        synchronized (PARAMS) {
            PARAMS.put(type, params);
        }
    }

    public static java.util.Map getParams(int type) {
        synchronized (PARAMS) {
            return PARAMS.get(type);
        }
    }

    /** Where the core's log records go (the SDK's KLog, through the glue's KLogSdkBridge). */
    public interface Sink {
        void a(long timestamp, int accessNetwork, int subBiz, int subBusinessId, int logLevel, int errorCode, String msg);

        void a(long timestamp, int accessNetwork, int subBiz, int subBusinessId, int logLevel, String persistenceMsg, String notPersistenceMsg);

        int a(long timestamp, int accessNetwork, int subBiz, int subBusinessId, int logLevel, int errorCode, String msg, java.util.concurrent.Callable<String> uploadCallback);

        void a(long timestamp, int accessNetwork, int errorCode);

        void a(int subBusinessId, java.util.Map<String, String> params);
    }

    interface Natives {
        void initFlags(boolean[] flags);

        void updateFlags(boolean[] flags);
    }
}
