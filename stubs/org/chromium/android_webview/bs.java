/*
 * Stand-in for the browser layer's HTTP authentication bridge (native web core's Java, not served; the core's renamed
 * build calls it android_webview.bs, its instance a() and proceed a(handle, handler, user, password)): the native side
 * is not here, so the credentials go nowhere.
 */
package org.chromium.android_webview;

public final class bs {
    private static final bs INSTANCE = new bs();

    public static bs a() {
        return INSTANCE;
    }

    public void a(long nativeHandler, AwHttpAuthHandler handler, String username, String password) {
    }
}
