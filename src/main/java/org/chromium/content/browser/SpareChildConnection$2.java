/*
 * Wraps a service callback in a Runnable so that its a() hook can be given to code that takes a
 * Runnable; run makes only that call.
 */
package org.chromium.content.browser;

final class SpareChildConnection$2 implements Runnable {
    final SpareChildConnection val$b;
    final org.chromium.base.process_launcher.ChildProcessConnection.ServiceCallback val$a;

    SpareChildConnection$2(SpareChildConnection conn, org.chromium.base.process_launcher.ChildProcessConnection.ServiceCallback callback) {
        this.val$b = conn;
        this.val$a = callback;
    }

    @Override
    public final void run() {
        this.val$a.a();
    }
}
