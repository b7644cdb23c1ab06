/*
 * Lazily creates a single process-wide engine, a WebViewImpl, and exposes a setter for its
 * LocationProvider.
 */
package com.uc.webkit;

import com.uc.webkit.impl.WebViewImpl;

public abstract class WebEngine {
    private static volatile WebEngine sInstance;

    public static WebEngine getInstance() {
        // Double-checked locking: the volatile field makes the instance built under the lock
        // visible to threads that skip the lock.
        if (sInstance == null) {
            synchronized (WebEngine.class) {
                if (sInstance == null) {
                    sInstance = new WebViewImpl();
                }
            }
        }
        return sInstance;
    }

    public abstract void setLocationProvider(LocationProvider locationProvider);
}
