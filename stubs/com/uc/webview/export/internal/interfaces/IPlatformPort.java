// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

/** The host's lifecycle events as the SDK hands them to the core. */
public interface IPlatformPort {
    void onPause();

    void onResume();

    void onScreenLock();

    void onScreenUnLock();

    void onDestroy();

    void onWindowSizeChanged();

    void onOrientationChanged();

    void onLowMemory();

    void onTrimMemory(int level);

    Object invoke(int method, Object[] args);
}
