/*
 * Starts the core engine on the calling thread, then posts the WebViewHost warmup task to the UI
 * thread.
 */
package org.chromium.android_webview;

import org.chromium.base.ThreadUtils;

public final class PreStartCoreEngineTask implements Runnable {
    public static final Runnable instance = new PreStartCoreEngineTask();
    
    private PreStartCoreEngineTask() {}
    
    @Override
    public final void run() {
        StartupController.preStartCoreEngine();
        ThreadUtils.postOnUiThread(WebviewWarmupTask.instance);
    }
}
