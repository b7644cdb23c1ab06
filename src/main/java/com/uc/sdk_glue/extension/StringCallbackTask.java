/*
 * When run, sends the stored string to requestValue on the runtime's statics, passing not the
 * caller's callback itself but a Sdk2CoreHostImpl$2 built from the host and that callback.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebRuntime;

final class StringCallbackTask implements Runnable {
    private final Sdk2CoreHostImpl host;
    private final String url;
    private final ValueCallback callback;

    StringCallbackTask(Sdk2CoreHostImpl host, String url, ValueCallback callback) {
        this.host = host;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Sdk2CoreHostImpl h = host;
        String u = url;
        ValueCallback c = callback;
        WebRuntime.getInstance().getStatics().requestValue(u, new Sdk2CoreHostImpl$2(h, c));
    }
}
