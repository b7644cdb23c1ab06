/*
 * Builds the path of the bundled kernel archive inside the app's native library directory.
 */
package com.uc.nezha.adapter.impl;

import android.content.Context;

import com.uc.webview.browser.BrowserCore;

public final class CorePaths {

    public static String get7zCorePath(Context context) {
        return context.getApplicationInfo().nativeLibraryDir + "/" + BrowserCore.get7zCoreFileName();
    }
}
