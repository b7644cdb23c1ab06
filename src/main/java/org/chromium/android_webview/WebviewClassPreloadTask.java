/*
 * Single shared startup task that forces loading and static initialization of a fixed list of
 * WebView and content classes through StartupController's class loader, inside a systrace scope.
 * Any Throwable, including class-loading and initializer errors, is caught and ignored.
 */
package org.chromium.android_webview;

import org.chromium.base.metrics.ScopedSysTraceEvent;

public final class WebviewClassPreloadTask implements Runnable {
    public static final Runnable instance = new WebviewClassPreloadTask();
    
    private WebviewClassPreloadTask() {}
    
    // Loads and initializes these classes ahead of their first use.
    @Override
    public final void run() {
        try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("StartupController.loadWebviewClass")) {
            // Passing true runs each class's static initializers now, whereas a class literal
            // alone only loads the class. The list runs in order, so the first class that fails
            // skips every class after it.
            Class.forName(ah.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(cx.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(ds.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(AwContentsClientBridge.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(dc.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(org.chromium.content.browser.webcontents.WebContentsImpl.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(org.chromium.ui.base.WindowAndroid.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(org.chromium.ui.base.ViewAndroidDelegate.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(org.chromium.content.browser.selection.SelectionPopupControllerImpl.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(org.chromium.content_public.browser.ab.class.getName(), true, StartupController.class.getClassLoader());
            Class.forName(org.chromium.content.browser.accessibility.WebContentsAccessibilityImpl.class.getName(), true, StartupController.class.getClassLoader());
        } catch (Throwable e) {
        }
    }
}
