/*
 * Single shared task that raises the priority of whichever thread runs it; the image-acquire
 * thread runs it as its first task.
 */
package org.chromium.content.browser;

import android.os.Process;

final class HighPriorityRunnable implements Runnable {
    static final Runnable instance = new HighPriorityRunnable();
    @Override
    public final void run() {
        Process.setThreadPriority(-10);
    }
    private HighPriorityRunnable() {}
}
