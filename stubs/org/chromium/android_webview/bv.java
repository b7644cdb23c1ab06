// Stand-in for the native web core's JNI binding of AwNetworkRequestInfoDelegate's natives
// (org.chromium.android_webview.bv, known only by its obfuscated name; native web core, not here): the network
// delegate's mode and the edits a delegate makes to a request or response are kept per request id; no network
// stack reads them.
package org.chromium.android_webview;

import java.util.HashMap;
import java.util.Map;

public class bv {
    /** The test instance used instead of the real binding when the core's JNI test mode is on. */
    public static bv a;
    /** The binding in use, made once by the core's host. */
    public static bv b;

    public int mode;
    public final Map<Long, String> urls = new HashMap<>();
    public final Map<Long, Map<String, String>> edits = new HashMap<>();

    /** Sets the delegate mode (0: no delegate). */
    public void a(int mode) {
        this.mode = mode;
    }

    /** A request's new url. */
    public void a(long requestId, String url) {
        urls.put(requestId, url);
    }

    /** A request's extra info. */
    public void b(long requestId, String key, String value) {
        edit(requestId).put("extra:" + key, value);
    }

    /** A response header. */
    public void c(long requestId, String name, String value) {
        edit(requestId).put("response:" + name, value);
    }

    /** Sends a request header to the binding in use, if any (a null value removes it). */
    public static void a(long requestId, String name, String value) {
        if (b != null) {
            b.d(requestId, name, value);
        }
    }

    /** A request header (a null value removes it). */
    public void d(long requestId, String name, String value) {
        edit(requestId).put("request:" + name, value);
    }

    private Map<String, String> edit(long requestId) {
        Map<String, String> map = edits.get(requestId);
        if (map == null) {
            map = new HashMap<>();
            edits.put(requestId, map);
        }
        return map;
    }
}
