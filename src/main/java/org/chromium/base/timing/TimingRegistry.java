/*
 * Static entry point between timing callers and one pluggable TimingRecorder. Ticks and data reads
 * are ignored while enabled is false or no recorder is set. Trace sections are forwarded to
 * TraceHelper only while traceEnabled is true.
 */
package org.chromium.base.timing;

import java.util.Map;

import org.chromium.base.helper.TraceHelper;

public final class TimingRegistry {
    public static boolean enabled = true;
    public static volatile TimingRecorder listener;
    public static boolean traceEnabled = false;

    public static void recordTick(int type) {
        if (enabled) {
            // Reading the volatile field once means the null check and the call use the same
            // recorder even if another thread replaces it meanwhile.
            TimingRecorder recorder = listener;
            if (recorder != null) {
                recorder.markEvent(type);
            }
        }
    }

    public static Map<Integer, Object[]> getData() {
        if (enabled && listener != null) {
            Object data = listener.getData();
            // Only a non-empty Map is returned; any other data type or an empty map yields null,
            // which callers treat as no data.
            if (data instanceof Map) {
                Map<Integer, Object[]> startup = (Map) data;
                if (startup != null && !startup.isEmpty()) {
                    return startup;
                }
            }
        }
        return null;
    }

    /**
     * Opens a section only; a matching traceSection call with begin false ends it.
     */
    public static void traceEvent(String trace) {
        if (traceEnabled) {
            traceSection(trace, true);
        }
    }

    public static void traceSection(String trace, boolean begin) {
        if (traceEnabled) {
            if (begin) {
                TraceHelper.beginSectionIfEnabled(trace);
            } else {
                TraceHelper.endSectionIfEnabled();
            }
        }
    }
}
