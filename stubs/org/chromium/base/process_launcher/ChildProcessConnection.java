// Stand-in for Chromium's org.chromium.base.process_launcher.ChildProcessConnection of the native web core's
// Java (not served; the tree calls it process_launcher.c): the service connection a child process is bound
// through, the delegate told when it connects or disconnects and the callback told when the child starts or dies.
package org.chromium.base.process_launcher;

import android.os.IBinder;

public class ChildProcessConnection {
    public interface ChildServiceConnection {
        boolean bind();

        void unbind();

        boolean isBound();

        long getBindTime();
    }

    public interface ChildServiceConnectionDelegate {
        void onServiceConnected(IBinder service);

        void onServiceDisconnected();
    }

    /** Told when the child started (a()) and when it died (a(connection)). */
    public interface ServiceCallback {
        void a();

        void a(ChildProcessConnection connection);
    }
}
