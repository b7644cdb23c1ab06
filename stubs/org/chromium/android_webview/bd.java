/*
 * Stand-in for the browser layer's service worker/IO client registry of the native web core's Java (not served; the
 * core's renamed build calls it android_webview.bd, its instance e()): keeps the IO-thread client set for a browser
 * context.
 */
package org.chromium.android_webview;

import java.util.HashMap;
import java.util.Map;

public final class bd {
    private static final bd INSTANCE = new bd();
    private final Map<AwBrowserContext, AwContentsIoThreadClient> clients = new HashMap<>();

    public static bd e() {
        return INSTANCE;
    }

    public synchronized void a(AwContentsIoThreadClient client, AwBrowserContext context) {
        clients.put(context, client);
    }
}
