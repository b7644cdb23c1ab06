/*
 * Keeps a lazily created, process-wide list of WebViewAdapter objects. Callers add to the public
 * list directly, and copyExtensions returns a separate list so that iterating it is unaffected by
 * later additions.
 */
package com.uc.sdk_glue.extension;

import com.uc.sdk_glue.webkit.WebViewAdapter;

import java.util.ArrayList;

public final class ExtensionRegistry {
    private static volatile boolean initialized;
    private static volatile ExtensionRegistry instance = null;
    public ArrayList<WebViewAdapter> extensions = new ArrayList<>();

    public static synchronized ExtensionRegistry getInstance() {
        if (instance == null) {
            instance = new ExtensionRegistry();
        }
        return instance;
    }

    public final ArrayList<WebViewAdapter> copyExtensions() {
        return new ArrayList<>(this.extensions);
    }
}
