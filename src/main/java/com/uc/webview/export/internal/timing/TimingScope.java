/*
 * Wraps a timing or trace span in an AutoCloseable, so try-with-resources records the begin when
 * the scope is built and the end on close. The integer form writes a begin snapshot to
 * StartupTimingImpl and close stores its end times; the string form begins and ends an android
 * trace section. Each factory returns null when its switch is off, and try-with-resources accepts
 * a null resource by skipping close.
 */
package com.uc.webview.export.internal.timing;

public final class TimingScope implements AutoCloseable {
    private String traceName = null;
    private int scopeId;

    /**
     * 打开一个数据采样范围。
     * @param timingId 采样点Key。
     */
    public static TimingScope openScope(final int timingId) {
        if (!StartupTimingImpl.enabled) {
            return null;
        }
        return new TimingScope(timingId);
    }
    /**
     * 打开一个: traceBegin, traceEnd。
     * @param name trace名称。
     */
    public static TimingScope openScope(final String name) {
        if (!StartupTimingImpl.traceEnabled) {
            return null;
        }
        return new TimingScope(name);
    }
    private TimingScope(final int timingId) {
        if (StartupTimingImpl.traceEnabled) {
            // traceName has not been assigned on this path, so any trace section begun here gets a
            // null name.
            StartupTimingImpl.traceBegin(traceName);
        }
        if (StartupTimingImpl.enabled) {
            this.scopeId = timingId;
            StartupTimingImpl.getInstance().recordBegin(this.scopeId);
        }
    }
    private TimingScope(final String name) {
        if (StartupTimingImpl.traceEnabled) {
            StartupTimingImpl.traceBegin(this.traceName = name);
        }
    }
    @Override
    public final void close() {
        if (StartupTimingImpl.enabled) {
            // A scope opened by name leaves scopeId at its default 0, so with timing enabled this
            // writes end times into entry 0 if that entry holds a snapshot. Reopening an id keeps
            // the first begin, but each close overwrites the end.
            StartupTimingImpl.getInstance().recordEnd(this.scopeId);
        }
        if (StartupTimingImpl.traceEnabled) {
            StartupTimingImpl.traceEnd(this.traceName);
        }
    }
}
