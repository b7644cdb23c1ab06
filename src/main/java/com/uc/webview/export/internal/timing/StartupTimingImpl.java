/*
 * Collects startup timing samples into one static map keyed by integer id. Each entry is either a
 * seven-slot snapshot (thread id, then wall clock, elapsed realtime and thread CPU time at begin,
 * then the same three clocks at end) or a one-slot string value. The static capture methods do the
 * writing, the singleton's interface methods forward to them or fill in end slots, and getValues
 * hands out the map itself. Each id keeps its first entry until reset drops the map, after which
 * every capture is a no-op. Trace calls reach android.os.Trace through reflection and do nothing
 * unless traceEnabled is set.
 */
package com.uc.webview.export.internal.timing;

import android.os.SystemClock;

import com.uc.webview.export.cyclone.Log;
import com.uc.webview.export.internal.utility.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public final class StartupTimingImpl implements IStartupTiming {
    public static boolean enabled = true;
    public static boolean traceEnabled = false;
    /**
     * Built during class initialisation before the static block below runs, so the load-time
     * capture there finds a map; it would be null if enabled were false at that point, and reset
     * sets it back to null.
     */
    public static ConcurrentHashMap<Integer, Object[]> timings = enabled ? new ConcurrentHashMap<Integer, Object[]>() : null;

    private StartupTimingImpl() {}

    public final void reset() {
        if (!enabled) {
            return;
        }
        if (timings != null) {
            timings.clear();
            // Dropping the map instead of only clearing it turns every later capture and recordEnd
            // into a no-op and makes getValues return null; nothing in this class creates a new
            // map.
            timings = null;
        }
    }
    public final void recordTime(int timingId) {
        if (!enabled) {
            return;
        }
        captureTime(timingId);
    }
    public final void recordValue(int timingId, String value) {
        if (!enabled) {
            return;
        }
        captureValue(timingId, value);
    }
    /**
     * Takes the same snapshot as recordTime; recordEnd later fills the end half for the same id.
     */
    public final void recordBegin(int timingId) {
        if (!enabled) {
            return;
        }
        captureTime(timingId);
    }
    public final void recordEnd(int timingId) {
        if (!enabled) {
            return;
        }
        if (timings == null) {
            return;
        }
        try {
            Object[] record = timings.get(timingId);
            // Only seven-slot snapshots from captureTime get end values; a one-slot entry from
            // captureValue, or an id with no entry, is left alone. Unlike the begin slots these
            // are overwritten on every call: a begin at elapsedRealtime 1000 with ends at 1250 and
            // then 1400 leaves 1000 in slot 2 and 1400 in slot 5.
            if (record != null && record.length >= 7) {
                record[4] = System.currentTimeMillis();
                record[5] = SystemClock.elapsedRealtime();
                record[6] = SystemClock.currentThreadTimeMillis();
            }
        } catch (Throwable e) {
        }
    }
    public final Object getValues() {
        if (!enabled) {
            return null;
        }
        // Returns the live map, not a copy, so the caller sees later captures; after reset this is
        // null.
        return timings;
    }

    private static Method traceBeginMethod;
    private static Method traceEndMethod;

    static {
        if (enabled) {
            // timing id recorded when the class is loaded
            captureTime(39408853);
            // traceEnabled is false when this runs, so the reflective lookup is skipped and both
            // Method fields stay null unless the flag is true at class load.
            if (traceEnabled) {
                if (traceEnabled) {
                    try {
                        Class<?> traceClass = Class.forName("android.os.Trace");
                        traceBeginMethod = ReflectionUtil.getMethod(traceClass, "traceBegin", long.class, String.class);
                        traceEndMethod = ReflectionUtil.getMethod(traceClass, "traceEnd", long.class);
                    } catch (Throwable e) {
                        Log.e("StartupTiming", "reflect android.os.Trace falied", e);
                    }
                }
            }
        }
    }
    public static void traceBegin(final String name) {
        if (!traceEnabled) {
            return;
        }
        traceEvent(name, true);
    }
    public static void traceEnd(final String name) {
        if (!traceEnabled) {
            return;
        }
        traceEvent(name, false);
    }
    public static void captureTime(final int timingId) {
        if (!enabled) {
            return;
        }
        if (timings != null) {
            // The first snapshot for an id wins; later calls with the same id, including
            // recordBegin from a reopened scope, are ignored.
            if (!timings.containsKey(timingId)) {
                timings.put(timingId, createSnapshot());
            }
        }
    }
    public static void captureValue(final int timingId, final String value) {
        if (!enabled) {
            return;
        }
        if (timings != null) {
            if (!timings.containsKey(timingId)) {
                // A value entry has one slot, so recordEnd never adds end times to it, and because
                // of the containsKey check a value id and a time id can never share an entry.
                timings.put(timingId, new Object[] {value});
            }
        }
    }
    static final class SingletonHolder {
        /**
         * The JVM's class initialisation creates this once, on the first getInstance call made
         * while enabled is true.
         */
        static final StartupTimingImpl INSTANCE = new StartupTimingImpl();
    }
    public static StartupTimingImpl getInstance() {
        if (!enabled) {
            // Callers must check enabled first or handle null, as TimingScope does.
            return null;
        }
        return SingletonHolder.INSTANCE;
    }
    static private void traceEvent(final String name, final boolean begin) {
        if (!traceEnabled) {
            return;
        }
        // The name is passed only on begin. If the Method fields were never looked up, invoke
        // throws NullPointerException and the catch swallows it, so the trace call does nothing.
        try {
            if (begin) {
                traceBeginMethod.invoke(null, 1l, name);
            } else {
                traceEndMethod.invoke(null, 1l);
            }
        } catch (Throwable e) {
        }
    }
    static private Object[] createSnapshot() {
        // Slots 1 to 3 hold wall-clock time, time since boot and this thread's CPU time, all in
        // milliseconds; slots 4 to 6 stay null until recordEnd stores the same three clocks.
        Object[] record = new Object[7];
        record[0] = Integer.valueOf(android.os.Process.myTid());
        record[1] = Long.valueOf(System.currentTimeMillis());
        record[2] = Long.valueOf(SystemClock.elapsedRealtime());
        record[3] = Long.valueOf(SystemClock.currentThreadTimeMillis());
        record[4] = null;
        record[5] = null;
        record[6] = null;
        return record;
    }
}
