/*
 * Keeps one child process connection, created up front through the launcher's a(...), together
 * with a flag c and an optional callback d. Ready and death events from the anonymous callback
 * either set c or forward to d, and may end in a(), which drops the connection and resets c.
 * launcher.b() is asserted in the constructor, in the ready hook and in a().
 */
package org.chromium.content.browser;

import android.content.Context;
import android.os.Bundle;

import com.uc.process.SandboxLog;

import org.chromium.base.process_launcher.b_2;

public class SpareChildConnection {
    final b_2 a;

    org.chromium.base.process_launcher.ChildProcessConnection.ServiceCallback d;
    org.chromium.base.process_launcher.ChildProcessConnection b;
    /**
     * Stays true only when the ready hook fires while d is null; with d set, a() resets it right
     * after d.a() runs.
     */
    boolean c;
    com.uc.process.ProcessInstance e;

    public SpareChildConnection(Context context, b_2 launcher, Bundle bundle,
                                com.uc.process.ProcessInstance processInstance) {
        assert launcher.b();

        this.e = processInstance;
        this.a = launcher;
        b = this.a.a(context, bundle,
                new org.chromium.base.process_launcher.ChildProcessConnection.ServiceCallback() {
                    @Override
                    public void a() {
                        assert SpareChildConnection.this.a.b();

                        SpareChildConnection.this.c = true;
                        if (SpareChildConnection.this.d != null) {
                            SpareChildConnection.this.d.a();
                            SpareChildConnection.this.a();
                        }
                    }

                    @Override
                    public void a(org.chromium.base.process_launcher.ChildProcessConnection child) {
                        if (SpareChildConnection.this.d != null) {
                            SpareChildConnection.this.d.a(child);
                        } else {
                            SandboxLog.logError("SpareChildConn", "onChildProcessDied");
                        }

                        // The assert requires the dying child to be the connection held here.
                        if (SpareChildConnection.this.b != null) {
                            assert (SpareChildConnection.this.b == child);
                            SpareChildConnection.this.a();
                        }
                    }
                }, this.e);
    }

    final void a() {
        assert a.b();

        b = null;
        c = false;
    }
}
