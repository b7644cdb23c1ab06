/*
 * Stand-in for Chromium's ChildConnectionAllocator of the native web core's Java (not served; the core's renamed build
 * calls it process_launcher.b_2: on its launcher thread b(), allocate a(context, bundle, callback, instance)). No child
 * process service is declared in this app, so none is allocated.
 */
package org.chromium.base.process_launcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public class b_2 {
    private final Looper launcherLooper;

    public b_2(Looper launcherLooper) {
        this.launcherLooper = launcherLooper;
    }

    public final boolean b() {
        return Looper.myLooper() == launcherLooper;
    }

    public ChildProcessConnection a(Context context, Bundle serviceBundle,
            ChildProcessConnection.ServiceCallback callback, com.uc.process.ProcessInstance instance) {
        return null;
    }
}
