/*
 * Builds a startup-timing string for a request and runs that work on the background executor.
 * submit wraps a request in a SerializeTask; serialize appends the cached startup summary when bit
 * 1 of the flags is set, then any first-screen data. The summary is built once under a lock from
 * TimingRegistry data and kept in a static field, so later requests reuse it.
 */
package org.chromium.base.timing;

import android.webkit.ValueCallback;

import java.util.Map;

import org.chromium.base.UcLog;
import org.chromium.base.task.TaskExecutors;

public final class StartupSerializer {
    private static String cachedData;
    private static final Object lock = new Object();

    /**
     * Each part is guarded separately, so a failure while building the summary still lets
     * first-screen data through; with no flag and no first-screen data the result is empty, which
     * SerializeTask then does not deliver.
     */
    static String serialize(SerializeRequest request) {
        StringBuilder builder = new StringBuilder();
        try {
            if (hasFlag(request.flags, 1)) {
                appendCached(builder);
            }
        } catch (Throwable tr) {
            UcLog.logInfo("ucstartup", "serializeKeyValueStartupData failed", tr);
        }
        try {
            if (request.firstScreenData != null) {
                builder.append(request.firstScreenData);
            }
        } catch (Throwable tr) {
            UcLog.logInfo("ucstartup", "serializeKeyValueFirstScreenData failed", tr);
        }
        return builder.toString();
    }

    // Builds the startup summary once and caches it; nothing is appended while data is missing or invalid.
    private static void appendCached(StringBuilder builder) {
        synchronized (lock) {
            // Nothing is stored when data is missing or the base record is invalid, so the build
            // is retried on the next call.
            if (cachedData == null) {
                Map<Integer, Object[]> data = TimingRegistry.getData();
                if (data == null) {
                    return;
                }
                TimingStats.TimingBuilder b = new TimingStats.TimingBuilder(data);
                if (!b.valid) {
                    return;
                }
                // Missing or malformed records are skipped silently by the builder, leaving their
                // names out of the summary.
                b.addString("sp0", 73344124);
                b.addString("sp4", 79593318);
                b.addString("sp12", 14959711);
                b.addDelta("s0", 29464186);
                b.addDeltaFromEnd("s1", 29464186);
                b.addDelta("s10", 21255568);
                b.addDeltaFromEnd("s11", 21255568);
                b.addDelta("s32", 95457006);
                b.addDelta("s36", 61026458);
                b.addDeltaFromEnd("s35", 61026458);
                b.addDelta("ws0", 70209870);
                b.addDeltaFromEnd("ws1", 70209870);
                // Example: baseTime 5, baseWall 1000 and one stat s0 of 40 give
                // ";sc:5;sr:1000;s0:40"; the s0_u CPU entry is dropped by toPublicString.
                cachedData = ";sc:" + b.baseTime + ";sr:" + b.baseWall + b.stats.toPublicString();
            }
            builder.append(cachedData);
        }
    }

    /**
     * True when any bit of target is set in flags: hasFlag(3, 1) is true, hasFlag(2, 1) is false.
     */
    public static boolean hasFlag(int flags, int target) {
        return (flags & target) != 0;
    }

    /**
     * Mutable on purpose: firstScreenData can be filled in by the first-screen callback before the
     * request is submitted.
     */
    public static final class SerializeRequest {
        public ValueCallback<String> callback;
        public String firstScreenData;
        public int flags;
        public int mode;

        public SerializeRequest(int flags, int mode, ValueCallback<String> callback) {
            this.flags = flags;
            this.mode = mode;
            this.callback = callback;
        }
    }

    public static void submit(SerializeRequest request) {
        TaskExecutors.BACKGROUND.execute(new SerializeTask(request));
    }
}
