/*
 * Single shared startup task that creates the CookieSyncManager for the application context,
 * records a cookie-init phase header and touches the cookie manager; any RuntimeException is
 * caught and ignored.
 */
package org.chromium.android_webview;

import android.webkit.CookieSyncManager;

public final class CookieInitTask implements Runnable {
    public static final Runnable instance = new CookieInitTask();
    
    private CookieInitTask() {}
    
    @Override
    public final void run() {
        try {
            CookieSyncManager.createInstance(org.chromium.base.ContextUtils.getApplicationContext());
            org.chromium.base.WebViewActionHistory.addHeader("CookieInitPhase", "InitEarly0");
            // The result is discarded; only the calls' effects matter here.
            com.uc.aosp.android.webkit.CookieManager.getInstance().hasCookies();
        } catch (RuntimeException e) {
        }
    }
}
