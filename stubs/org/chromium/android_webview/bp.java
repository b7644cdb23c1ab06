/*
 * Stand-in for Chromium's AwGeolocationPermissions of the native web core's Java (not served; the core's renamed build
 * calls it android_webview.bp: deny a(origin), allow b(origin), clear a(), isOriginAllowed a(origin, cb), getOrigins
 * a(cb)); a_2 is the prompt's answer (origin, allow, retain). Allowed origins are kept in memory.
 */
package org.chromium.android_webview;

import java.util.HashSet;
import java.util.Set;

import org.chromium.base.Callback;

public class bp {
    /**
     * These are lost with the object, unlike Chromium, which keeps them in shared preferences.
     */
    private final Set<String> allowed = new HashSet<>();

    public interface a_2 {
        void a(String origin, boolean allow, boolean retain);
    }

    public void a(String origin) {
        allowed.remove(origin);
    }

    public void b(String origin) {
        allowed.add(origin);
    }

    public void a() {
        allowed.clear();
    }

    public void a(String origin, Callback<Boolean> callback) {
        callback.a(allowed.contains(origin));
    }

    public void a(Callback<Set<String>> callback) {
        callback.a(new HashSet<>(allowed));
    }
}
