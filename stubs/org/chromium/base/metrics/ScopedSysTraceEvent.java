/*
 * Stand-in for Chromium's org.chromium.base.metrics.ScopedSysTraceEvent of the native web core's Java (not served): a
 * try-with-resources section of the system trace (android.os.Trace).
 */
package org.chromium.base.metrics;

import android.os.Trace;

public final class ScopedSysTraceEvent implements AutoCloseable {
    private ScopedSysTraceEvent(String name) {
        Trace.beginSection(name);
    }

    /** A section whose name is a hidden string of the core (see timing.b_2). */
    public ScopedSysTraceEvent(int nameId, Object unused) {
        this(org.chromium.base.timing.b_2.a(nameId));
    }

    public static ScopedSysTraceEvent scoped(String name) {
        return new ScopedSysTraceEvent(name);
    }

    @Override
    public void close() {
        Trace.endSection();
    }
}
