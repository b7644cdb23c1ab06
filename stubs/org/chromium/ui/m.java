/*
 * Stand-in for Chromium's ui vsync hook of the native web core's Java (not served; the core's renamed build calls it
 * ui.m, its frame-callback poster m.c.a(poster, runnable)): posts a runnable for the next frame when a poster is set;
 * none is set here, so callers post on the view's animation instead.
 */
package org.chromium.ui;

public final class m {
    private m() {
    }

    public interface FramePoster {
        boolean post(Runnable runnable);
    }

    public static final class c {
        public static FramePoster a;

        public static boolean a(FramePoster poster, Runnable runnable) {
            return poster != null && poster.post(runnable);
        }
    }
}
