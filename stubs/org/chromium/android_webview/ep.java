/*
 * Stand-in for the browser layer's context wrapper of the native web core's Java (not served; the core's renamed build
 * calls it android_webview.ep, its get a(context)): the context the core keeps; without the core's resources to add,
 * the application context itself.
 */
package org.chromium.android_webview;

import android.content.Context;

public final class ep {
    private ep() {
    }

    public static Context a(Context context) {
        return context;
    }
}
