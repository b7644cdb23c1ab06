// Stand-in for the native web core's memory pressure monitor (org.chromium.base.memory.b_2, known only by its
// obfuscated name; Chromium's MemoryPressureMonitor, not served): e is the monitor, which keeps the last pressure it
// was told (0 none, 1 moderate, 2 critical); c maps an Android trim level to a pressure; a_2 keeps whether the
// web views are in the foreground. Nothing native hears them.
package org.chromium.base.memory;

import android.content.ComponentCallbacks2;

public class b_2 {
    public static final b_2 e = new b_2();
    /** The last pressure notified, and the last one a trim was asked for. */
    public volatile int pressure;
    public volatile int trimmed;

    /** Notifies a memory pressure. */
    public void a(int pressure) {
        this.pressure = pressure;
    }

    /** Asks for a trim at a pressure (the delayed trim after the web views pause). */
    public void d(int pressure) {
        trimmed = pressure;
    }

    /** The pressure of an Android trim level: critical, moderate, or null for none. */
    public static Integer c(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            return 2;
        }
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            return 1;
        }
        return null;
    }

    /** The foreground state of the web views. */
    public static class a_2 {
        private static final a_2 INSTANCE = new a_2();
        /** Whether the web views are in the foreground. */
        public volatile boolean c = true;
        public volatile int changes;

        public static a_2 a() {
            return INSTANCE;
        }

        /** Records the state set in c (paused). */
        public void d() {
            changes++;
        }

        /** Back in the foreground. */
        public void b() {
            c = true;
            changes++;
        }
    }
}
