/*
 * When run, wraps the stored host in a Sdk2CoreHostImpl$3 and passes that to requestUpdate on the
 * runtime's statics, which are looked up at run time.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebRuntime;

final class HostTask implements Runnable {
    private final Sdk2CoreHostImpl host;

    HostTask(Sdk2CoreHostImpl host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Sdk2CoreHostImpl h = host;
        WebRuntime.getInstance().getStatics().requestUpdate(new Sdk2CoreHostImpl$3(h));
    }
}
