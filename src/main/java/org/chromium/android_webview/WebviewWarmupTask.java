/*
 * Creates a WebViewHost on the application context inside a systrace scope and stores it in
 * StartupController, where the cleanup task can later destroy it.
 */
package org.chromium.android_webview;

import com.uc.aosp.android.webkit.WebViewHost;

import org.chromium.base.metrics.ScopedSysTraceEvent;

final class WebviewWarmupTask  implements Runnable {
    static final Runnable instance = new WebviewWarmupTask();
    
    private WebviewWarmupTask() {}
    
    @Override
    public final void run() {
        try (ScopedSysTraceEvent trace = ScopedSysTraceEvent.scoped("StartupController.sWarmupWebview")) {
            StartupController.warmupWebview = new WebViewHost(org.chromium.base.ContextUtils.getApplicationContext());
        }
    }

}
