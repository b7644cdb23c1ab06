// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.extension;

/** A script interface object: the core's JSInterfaceImpl behind it carries the route of the current call. */
public class JSInterface {
    private final Object mImpl;

    public JSInterface(Object impl) {
        mImpl = impl;
    }

    public Object getImpl() {
        return mImpl;
    }
}
