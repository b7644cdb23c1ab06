// Stand-in for the native web core's Chromium task traits (org.chromium.base.task.v, known only by its obfuscated
// name; not served): the traits the SDK glue posts its core-wide requests with (a) and the background traits (b).
package org.chromium.base.task;

public final class v {
    public static final v a = new v(false);
    public static final v b = new v(true);
    /** Whether tasks with these traits may run off the main thread. */
    final boolean background;

    private v(boolean background) {
        this.background = background;
    }
}
