/*
 * Stand-in for Chromium's notification permission store of the native web core's Java (not served; members as the
 * core's renamed build calls them): origins allowed to show notifications, kept in memory.
 */
package org.chromium.android_webview.permission;

import android.webkit.ValueCallback;

import java.util.HashSet;
import java.util.Set;

public class AwNotificationPermissions {
    private final Set<String> origins = new HashSet<>();

    /** Denies an origin. */
    public void a(String origin) {
        origins.remove(origin);
    }

    /** Allows an origin. */
    public void b(String origin) {
        origins.add(origin);
    }

    /** Clears every origin. */
    public void a() {
        origins.clear();
    }

    public void a(String origin, ValueCallback<Boolean> callback) {
        callback.onReceiveValue(origins.contains(origin));
    }

    public void a(ValueCallback<Set<String>> callback) {
        callback.onReceiveValue(new HashSet<>(origins));
    }
}
