/*
 * Turns raw timing records into named stats. Each record is an Object[] under an int key: slot 0
 * may hold a string, slots 2 and 3 a start wall and CPU time, slots 5 and 6 an end pair, and the
 * base record also supplies slot 1. TimingBuilder writes each wall value under a name and its CPU
 * counterpart under that name plus "_u". collect runs computeStats on the background executor
 * against the singleton, which builds the StatsMap once under a lock and hands the same map to
 * every later callback.
 */
package org.chromium.base.timing;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import org.chromium.base.UcLog;
import org.chromium.base.task.TaskExecutors;

public final class TimingStats {
    /**
     * Guards stats so that concurrent collections build the map once.
     */
    private Object lock = new Object();
    /**
     * Stays null while the registry has no data, so a later computeStats call tries again.
     */
    private StatsMap stats;

    /**
     * The byte argument is ignored; this just lets InstanceHolder reach the private constructor.
     */
    TimingStats(byte b) {
        this();
    }

    /**
     * String-to-string map of stat values; keys ending in "_u" hold CPU deltas and are left out of
     * the public form.
     */
    public static final class StatsMap {
        // Sampled for roughly 10% of instances.
        public boolean enabled = (((int) (Math.random() * 100.0d)) + 1 <= 10);
        private HashMap<String, String> values = new HashMap<>();

        StatsMap() {
        }

        public final void put(String name, String value) {
            values.put(name, value);
        }

        public final void putLong(String name, long value) {
            put(name, String.valueOf(value));
        }

        public final String get(String name) {
            return values.get(name);
        }

        /**
         * Each entry is written as ";key:value" in HashMap iteration order, which is unspecified;
         * an empty map gives an empty string.
         */
        public final String toKeyValueString() {
            String result = new String();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                result = result + ";" + entry.getKey() + ":" + entry.getValue();
            }
            return result;
        }

        /**
         * Same format but skips keys ending in "_u": a map holding a:1 and a_u:2 gives ";a:1".
         */
        public final String toPublicString() {
            String result = new String();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String key = entry.getKey();
                if (!key.endsWith("_u")) {
                    result = result + ";" + key + ":" + entry.getValue();
                }
            }
            return result;
        }
    }

    /**
     * Holder idiom: the singleton is created on first use of this class, and class initialization
     * makes sure it is built only once even with concurrent callers.
     */
    static final class InstanceHolder {
        static final TimingStats instance = new TimingStats((byte) 0);
    }

    /**
     * Reads records from one data map relative to a base record and gathers the results in stats.
     * valid is true only if the base record has at least seven slots, a positive wall time and a
     * non-negative CPU time; the add methods still run when it is false.
     */
    public static final class TimingBuilder {
        long baseCpu;
        private Map<Integer, Object[]> data;
        long baseTime;
        long baseWall;
        StatsMap stats = new StatsMap();
        boolean valid;

        TimingBuilder(Map<Integer, Object[]> data) {
            this.data = data;
            boolean isValid = false;
            valid = false;
            try {
                // Any missing slot or failed Long cast lands in the catch and leaves valid false.
                Object[] os = this.data.get(39408853);
                if (os != null && os.length >= 7) {
                    baseTime = ((Long) os[1]).longValue();
                    baseWall = ((Long) os[2]).longValue();
                    baseCpu = ((Long) os[3]).longValue();
                    // Example: wall 1000 with CPU 0 passes, while wall 0 fails even though the
                    // base values have already been assigned.
                    if (baseWall > 0 && baseCpu >= 0) {
                        isValid = true;
                    }
                    valid = isValid;
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Copies slot 0 when it is a String; a record that is empty or holds something else adds
         * nothing.
         */
        public final void addString(String name, int key) {
            try {
                Object[] objects = data.get(key);
                if (objects != null && (objects[0] instanceof String)) {
                    stats.put(name, (String) objects[0]);
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Offset of a record's start from the base: start wall 1250 with base 1000 stores name as
         * 250 and name_u as the CPU difference. A negative wall offset drops both values, while
         * the CPU offset is not checked.
         */
        public final void addDelta(String name, int key) {
            try {
                Object[] objects = data.get(key);
                if (objects != null && objects.length >= 7) {
                    long p = ((Long) objects[2]).longValue() - baseWall;
                    long cp = ((Long) objects[3]).longValue() - baseCpu;
                    if (p >= 0) {
                        stats.putLong(name, p);
                        stats.putLong(name + "_u", cp);
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Like addDelta but measured from the record's end pair in slots 5 and 6; a record with no
         * end yet is skipped.
         */
        public final void addDeltaFromEnd(String name, int key) {
            try {
                Object[] objects = data.get(key);
                if (objects != null && objects.length >= 7 && objects[5] != null) {
                    long p = ((Long) objects[5]).longValue() - baseWall;
                    long cp = ((Long) objects[6]).longValue() - baseCpu;
                    if (p >= 0) {
                        stats.putLong(name, p);
                        stats.putLong(name + "_u", cp);
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Duration of one record, end minus start, independent of the base: start wall 200 and end
         * 450 store 250. Unfinished records and negative wall durations are skipped.
         */
        public final void addSpan(String name, int key) {
            try {
                Object[] objects = data.get(key);
                if (objects != null && objects.length >= 7 && objects[5] != null) {
                    long p = ((Long) objects[5]).longValue() - ((Long) objects[2]).longValue();
                    long cp = ((Long) objects[6]).longValue() - ((Long) objects[3]).longValue();
                    if (p >= 0) {
                        stats.putLong(name, p);
                        stats.putLong(name + "_u", cp);
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Start-to-start distance between two records, key2 minus key1: walls 100 and 160 store
         * 60. Here wall and CPU are checked separately, so either one may be stored without the
         * other.
         */
        public final void addDiff(String name, int key1, int key2) {
            try {
                Object[] objects1 = data.get(key1);
                Object[] objects2 = data.get(key2);
                if (objects1 != null && objects1.length >= 7 && objects2 != null && objects2.length >= 7) {
                    long p = ((Long) objects2[2]).longValue() - ((Long) objects1[2]).longValue();
                    long cp = ((Long) objects2[3]).longValue() - ((Long) objects1[3]).longValue();
                    if (p >= 0) {
                        stats.putLong(name, p);
                    }
                    if (cp >= 0) {
                        stats.putLong(name + "_u", cp);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The callback receives the StatsMap, or null when no data exists or computing throws.
     */
    public static void collect(ValueCallback<StatsMap> callback) {
        TaskExecutors.BACKGROUND.execute(new CollectTask(callback));
    }

    private TimingStats() {
    }

    /**
     * The callback runs while the lock is held, so a slow callback delays other collectors.
     */
    final void computeStats(ValueCallback<StatsMap> callback) {
        synchronized (lock) {
            // Once a StatsMap is stored it is reused as is, even if the registry later has more
            // records.
            if (stats == null) {
                StatsMap result = null;
                long startTime = System.currentTimeMillis();
                Map<Integer, Object[]> data = TimingRegistry.getData();
                if (data != null) {
                    // Validity is not checked here because none of the calls below read the base
                    // values; they compare records with each other or copy strings.
                    TimingBuilder b = new TimingBuilder(data);
                    b.addDiff("bi", 75290309, 60175496);
                    b.addDiff("si", 60175496, 95457006);
                    b.addDiff("bts", 60175496, 56631343);
                    b.addSpan("aw", 70209870);
                    b.addDiff("bt", 60175496, 93222030);
                    b.addDiff("setopt", 60175496, 27409984);
                    b.addSpan("tt", 93222030);
                    b.addDiff("qp", 60175496, 50202109);
                    b.addString("de", 79593318);
                    b.addString("qpath", 14959711);
                    b.addDiff("thinpre", 93222030, 50202109);
                    b.addSpan("qt", 50202109);
                    b.addSpan("cvj", 98320137);
                    b.addSpan("dex", 77585998);
                    b.addSpan("cb", 16305245);
                    b.addSpan("so", 18903986);
                    b.addSpan("er", 48833938);
                    b.addSpan("cva", 66592967);
                    result = b.stats;
                    // Taking startTime before the data fetch means the logged cost covers
                    // fetching, building and the first log line.
                    logTimings(result, startTime);
                }
                stats = result;
            }
            if (callback != null) {
                callback.onReceiveValue(stats);
            }
        }
    }

    /**
     * Logs the full key-value dump, then a summary line with the cost and two chosen stats; any
     * failure is ignored so that logging cannot stop the stats from being stored.
     */
    private static void logTimings(StatsMap statsMap, long startTime) {
        try {
            UcLog.logInfo("u4perf.startup_stats", "StartupTimings " + statsMap.toKeyValueString());
            StringBuilder builder = new StringBuilder();
            builder.append("cost=" + (System.currentTimeMillis() - startTime));
            appendTiming(builder, statsMap, "sdk_init", "si");
            appendTiming(builder, statsMap, "first_create_webview", "aw");
            UcLog.logInfo("u4perf.startup_stats", builder.toString());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Adds ", key=value" only when the stat exists, so si stored as 42 adds ", sdk_init=42".
     */
    private static void appendTiming(StringBuilder builder, StatsMap statsMap, String key, String statsKey) {
        String value = statsMap.get(statsKey);
        if (value != null) {
            builder.append(", " + key + "=" + value);
        }
    }
}
