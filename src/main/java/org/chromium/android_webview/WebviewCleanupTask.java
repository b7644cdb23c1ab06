/*
 * Destroys the warmup WebViewHost if one exists; StartupController posts this task to the UI
 * thread.
 */
package org.chromium.android_webview;

final class WebviewCleanupTask implements Runnable {
    static final Runnable instance = new WebviewCleanupTask();
    
    private WebviewCleanupTask() {}
    
    @Override
    public final void run() {
        if (StartupController.warmupWebview != null) {
            StartupController.warmupWebview.destroy();
        }
    }
}
