/*
 * Forwards startup timing marks to an IStartupTiming: markEvent records a begin, recordTick an
 * end, and getData returns the collected values. Nothing is recorded, and getData returns null,
 * while enabled is false or no timing object is set.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.internal.timing.IStartupTiming;

public final class TimingRecorder implements org.chromium.base.timing.TimingRecorder {

	
    public static boolean enabled = true;
    
    /**
     * Volatile, so a timing object set on one thread is seen by recorder calls on other threads.
     */
    static volatile IStartupTiming timing;

    private TimingRecorder() {
    }

    static final class Holder {
        static final TimingRecorder INSTANCE = new TimingRecorder();
    }

    @Override
    public void markEvent(final int index) {
        if (!enabled) {
            return;
        }
       if (timing != null) {
            timing.recordBegin(index);
        }
    }

    @Override
    public void recordTick(final int index) {
        if (!enabled) {
            return;
        }
        if (timing != null) {
            timing.recordEnd(index);
        }
    }

    @Override
    public Object getData() {
        if (!enabled) {
            return null;
        }
        if (timing != null) {
            return timing.getValues();
        }
        return null;
    }
}
