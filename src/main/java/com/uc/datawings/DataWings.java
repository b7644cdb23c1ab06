/*
 * Records analytics events with string dimensions and optional aggregate values, and passes them
 * to a native recorder, with one cached instance per name. getInstance builds the instance and,
 * when recording is on, posts a task to the MatcherHelper handler that loads the MatchRules and
 * watches the config's match directory so the rules reload when files are moved in. record posts
 * events to that same handler until the rules are loaded, then calls recordLocal directly.
 * recordLocal applies the sampling rules, merges the configured body fields, writes a debug log
 * line and calls the native recorder.
 */
package com.uc.datawings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.FileObserver;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.uc.datawings.debug.DebugCache;
import com.uc.datawings.match.MatchRules;
import com.uc.datawings.match.MatcherHelper;
import com.uc.datawings.match.SampleFilter;
import com.uc.datawings.nativelib.DataWingsNative;
import com.uc.datawings.nativelib.NativeLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataWings {

    /**
     * Chainable map of dimension names to values; each build call writes into the same map and
     * returns it, so a later put of an existing key overwrites the earlier value.
     */
    public static class Dimensions extends HashMap<String, String> {
        public static Dimensions newInstance() {
            return new Dimensions();
        }

        public Dimensions build(String dimensionKey, String dimensionValue) {
            put(dimensionKey, dimensionValue);
            return this;
        }

        public Dimensions build(Map<String, String> dimensions) {
            putAll(dimensions);
            return this;
        }
    }

    /**
     * Fields are package-private and are copied one by one into the native call by recordNative;
     * mValueName and mCount are also printed in the debug log.
     */
    public static final class AggregateValue {
        // 1 sum, 2 avg, 3 max, 4 min, 5 last
        int mType;

        long mValue;
        int mCount;
        String mValueName;
    }

    private static final String TAG = "DataWings";
    /**
     * Cache of created instances keyed by name, read without a lock on the fast path of
     * getInstance.
     */
    private static volatile ConcurrentHashMap<String, DataWings> instances = new ConcurrentHashMap<>();
    private static boolean configured = false;

    /**
     * Single static field, so each recording instance created later replaces the reference held
     * here.
     */
    private static FileObserver fileObserver;

    private String name;
    long instanceId;
    private DataWingsEnv env;
    @Nullable
    private MatchRules matcher;
    /**
     * When true, record drops every event; set in the constructor and not changed afterwards in
     * this class.
     */
    boolean noRecord = false;


    private static boolean serviceConnected = false;
    private static IBinder binder;
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            serviceConnected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Nullable
    public static DataWings getInstance(String name) {

        DataWings instance = instances.get(name);
        if (instance != null) {
            return instance;
        }

        // Second lookup under the class lock keeps two threads that both missed the map from each
        // creating an instance.
        synchronized (DataWings.class) {
            instance = instances.get(name);
            if (instance != null) {
                return instance;
            }
            DataWingsEnv env = DataWingsEnv.getInstance(name);
            if (env == null) {
                return null;
            }

            long instanceId = 0;
            boolean noRecord = true;
            // If the native library fails to load, or the native id comes back as 0, the instance
            // is created with recording off; the constructor still turns it on for a debug env.
            if (NativeLoader.ensureLoaded()) {
                instanceId = getInstanceId(name, env);
                noRecord = false;
            }
            if (noRecord || instanceId == 0) {
                noRecord = true;
            }
            instance = new DataWings(name, instanceId, env, null, noRecord);
            instances.put(name, instance);
            
            if (!noRecord) {
                final DataWings created = instance;
                // Rule loading runs on the matcher handler, and record posts to that handler until
                // ready is true. Since this task is posted first, those queued events run after
                // the rules are set.
                MatcherHelper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        final DataWingsEnv env = created.env;
                        // start monitoring the match config directory
                        final String path = env.getRootPath() + "/cfg/match/";
                        // Watches only MOVED_TO events, so a rules file reloads when it is moved
                        // or renamed into the directory.
                        fileObserver = new FileObserver(path, FileObserver.MOVED_TO) {
                            @Override
                            public void onEvent(int event, String path) {
                                if (event == FileObserver.MOVED_TO)
                                    MatcherHelper.getHandler().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            // match files updated, reload rules
                                            MatchRules created1 = MatchRules.create(env);
                                            // While DebugCache has a value, the current matcher is
                                            // kept and the freshly loaded rules are discarded; the
                                            // same choice is made at first load below.
                                            created.matcher = DebugCache.hasValue() ? created.matcher : created1;
                                            StringBuilder msg = new StringBuilder();
                                            msg.append("on moved to file，rsp_vid = ");
                                            msg.append(MatcherHelper.getVid(name));
                                        }

                                    });
                            }
                        };
                        fileObserver.startWatching();

                        MatchRules created2 = MatchRules.create(env);
                        created.matcher = DebugCache.hasValue() ? created.matcher : created2;
                        // Set only after the matcher is assigned, so record only calls recordLocal
                        // directly once rule loading has run.
                        created.ready = true;
                    }
                });

            }
            return instance;
        }
    }

    private static long getInstanceId(String name, DataWingsEnv env) { return DataWingsNative.getInstanceId(name, env); }

    private DataWings(String name, long instanceId, DataWingsEnv env, @Nullable MatchRules matcher, boolean noRecord) {
        this.name = name;
        this.instanceId = instanceId;
        this.env = env;
        this.matcher = null;
        // A debug env always records, even when native loading failed; otherwise the flag passed
        // in decides.
        this.noRecord = !env.isDebug() && noRecord;//停止录制的开关

        // 当env指向this时，则开启录制
        if (!this.noRecord) {
            // The env keeps a back-reference only to an instance that records.
            this.env.wings = this;
        }
    }

    private boolean ready = false;
    /**
     * Mutates dimensions by adding body fields and removing eventKey, so callers pass a map they
     * own; record always passes a fresh copy.
     */
    private void recordLocal(int delay, @Nullable AggregateValue aggregateValue, Map<String,String> dimensions, boolean immediate) {
        // In debug-cache mode the matcher is replaced by one that matches everything with sample 1
        // and interval 0. Because it reports itself disabled, it is built once and then reused.
        if (DebugCache.hasValue()) {
            if (matcher == null || !matcher.isDisabled()) {
                matcher = new MatchRules() {
                    private SampleSetting defaultSample = new SampleSetting("*") {
                    @Override
                    public final int getSample() {
                        return 1;
                    }

                    @Override
                    public final int resolveInterval(int delay) {
                        return 0;
                    }


                    };
                    @Override
                    public final SampleSetting match(Map<String, String> params) {
                        return defaultSample;
                    }

                    @Override
                    public final boolean isDisabled() {
                        return true;
                    }
                };
            }
        }
        if (matcher != null) {
            MatchRules.SampleSetting s = matcher.match(dimensions);
            if (s != null) {
                // The matched setting may replace the caller's delay; the debug override always
                // sets it to 0.
                delay = s.resolveInterval(delay);
                int sample = s.getSample();
                // Sample 1 records every event. Above 1, SampleFilter decides whether to keep this
                // event. 0 drops it, and a negative value records as if no rule matched.
                if (sample > 1) { // 按概率取样
                    if (!SampleFilter.applySample(dimensions, s, sample)) {
                        return;
                    }
                } else if (sample <= 0) {
                    if (sample == 0) { // 取样为0则不上报事件
                        return;
                    }
                    // 小于0则沿用原有行为
                }
            }
        }
        int delay2 = delay;
        // Whether body fields are requested depends on the event being an aggregate with a
        // non-zero delay; bodies overwrite caller dimensions with the same key.
        HashMap<String, String> bodies = env.getRecordConfig().getRecordBodies(aggregateValue != null && delay2 != 0);
        if (bodies != null) {
            dimensions.putAll(bodies);
        }
        logRecord(aggregateValue, dimensions);
        // Dimensions are flattened to a string array before crossing into native code.
        recordNative(aggregateValue, delay2, NativeLoader.flattenMap(dimensions), immediate);
        if (matcher != null) {
            // Only this method's copy loses eventKey; the caller's original map is untouched.
            dimensions.remove(eventKey);
        }
    }
    
    private void recordNative(@Nullable AggregateValue aggregateValue, int delay, String[] dimensions, boolean immediate) {
        // A plain count event is sent with a null value name and -1 for type, value and count.
        if (aggregateValue == null) {
            nativeRecord(instanceId, delay, null, -1, -1, -1, dimensions, immediate);
        } else {
            nativeRecord(instanceId, delay, aggregateValue.mValueName, aggregateValue.mType, aggregateValue.mValue, aggregateValue.mCount, dimensions, immediate);
        }
    }

    /**
     * Builds one backtick-separated line, only for a debug env. For example, a sum named x with
     * value 5, count 2 and dimensions lt=a, foo=b gives "r[ sum ] x=5`ev_an=2`lt=a`foo=b",
     * followed by the record headers.
     */
    private void logRecord(@Nullable AggregateValue aggregateValue, Map<String,String> dimensions) {
        if (env.isDebug()) {
            StringBuilder ret = new StringBuilder();
            if (aggregateValue != null) {
                if (aggregateValue.mType == 1)
                    ret.append("r[ sum ] ");
                else if (aggregateValue.mType == 2)
                    ret.append("r[ avg ] ");
                else if (aggregateValue.mType == 3)
                    ret.append("r[ max ] ");
                else if (aggregateValue.mType == 4)
                    ret.append("r[ min ] ");
                else if (aggregateValue.mType == 5)
                    ret.append("r[ last ] ");
                else
                    ret.append("r[other] ");
                ret.append(aggregateValue.mValueName) ;
                ret.append("=") ;
                ret.append(aggregateValue.mValue) ;
                ret.append("`ev_an=");
                ret.append(aggregateValue.mCount);
            } else {
                ret.append("r[count] ");
            }
            StringBuilder dimensionsStr = new StringBuilder();
            String lt = null, ct = null, ev_ct = null, ev_ac = null, ev_lb = null, ev_id = null, page = null;
            // Well-known keys are held back so they print in a fixed order ahead of the remaining
            // dimensions, whose order follows the map's iteration.
            for (Map.Entry<String, String> entry : dimensions.entrySet()) {
                if (entry.getKey().equals("lt")) {
                    lt = entry.getValue();
                } else if (entry.getKey().equals("ct")) {
                    ct = entry.getValue();
                } else if (entry.getKey().equals("ev_ct")) {
                    ev_ct = entry.getValue();
                } else if (entry.getKey().equals("ev_ac")) {
                    ev_ac = entry.getValue();
                } else if (entry.getKey().equals("ev_lb")) {
                    ev_lb = entry.getValue();
                } else if (entry.getKey().equals("ev_id")) {
                    ev_id = entry.getValue();
                } else if (entry.getKey().equals("page")) {
                    page = entry.getValue();
                } else {
                    dimensionsStr.append("`");
                    dimensionsStr.append(entry.getKey());
                    dimensionsStr.append("=");
                    dimensionsStr.append(entry.getValue());
                }
            }
            if (lt != null) {
                // A count line has no value part, so lt follows "r[count] " with no backtick
                // separator.
                ret.append((aggregateValue == null) ? "" : "`") ;
                ret.append("lt=");
                ret.append(lt);
            }
            if (ct != null) {
                ret.append("`ct");
                ret.append("=");
                ret.append(ct);
            }
            if (ev_ct != null) {
                ret.append("`ev_ct");
                ret.append("=");
                ret.append(ev_ct);
            }
            if (ev_ac != null) {
                ret.append("`ev_ac");
                ret.append("=");
                ret.append(ev_ac);
            }
            if (ev_lb != null) {
                ret.append("`ev_lb");
                ret.append("=");
                ret.append(ev_lb);
            }
            if (ev_id != null) {
                ret.append("`ev_id");
                ret.append("=");
                ret.append(ev_id);
            }
            if (page != null) {
                ret.append("`page");
                ret.append("=");
                ret.append(page);
            }
            ret.append(dimensionsStr);
            for (Map.Entry<String, String> entry : env.getRecordConfig().getRecordHeaders().entrySet()) {
                ret.append("`");
                ret.append(entry.getKey());
                ret.append("=");
                ret.append(entry.getValue());
            }
            Log.println(Log.DEBUG, TAG, ret.toString());
        }
    }

    // Records an event; until the match rules are loaded the call is queued on the matcher handler.
    public final void record(@IntRange(from = 0) int delay, @Nullable AggregateValue aggregateValue, Map<String,String> dimensions) {
        // Reads the field once into a local, so both checks below use the same value.
        boolean noRecord = this.noRecord;
        if (!noRecord) {
            if (!ready) {
                final HashMap<String, String> dimensionsCopy = new HashMap<>(dimensions);
                MatcherHelper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        recordLocal(delay, aggregateValue, dimensionsCopy, false);
                    }
                });
            } else {
                recordLocal(delay, aggregateValue, new HashMap<>(dimensions), false);
            }
        }
    }

    /**
     * Mutable public static; recordLocal removes whatever key it holds at the time of the call.
     */
    public static String eventKey = "ev_sr";

    private native void nativeNotifyRuntimeStatsChange(long instanceId, int stats);

    private void nativeRecord(long instanceId, int delay, @Nullable String aggregateValueName, int type, long value, int count, String[] dimensions, boolean immediate) { DataWingsNative.record(instanceId, delay, aggregateValueName, type, value, count, dimensions, immediate); }

    private static native void nativeWaitForFlush(long instanceId, Runnable callback);

    /**
     * Package-private; forwards the instance id to DataWingsNative.startUpload.
     */
    void nativeStartUpload(long instanceId) { DataWingsNative.startUpload(instanceId); }
}
