/*
 * When run, asks the runtime's statics to remove the stored runnable; the statics are looked up
 * only at run time.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebRuntime;

final class RemoveRunnableTask implements Runnable {
    private final Runnable runnable;

    RemoveRunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Runnable r = runnable;
        WebRuntime.getInstance().getStatics().removeRunnable(r);
    }
}
