/*
 * Process-wide holder for the application context and the DownloadConfig, set once. The first init
 * call stores both, and later calls, synchronized on the class, return without changing either.
 */
package com.uc.browser.download.downloader;

import android.content.Context;

public final class DownloadEnvironment {
    public static Context appContext;
    public static volatile DownloadConfig config;
    
    public static synchronized void init(Context context) {
        init(context, null);
    }
    
    public static synchronized void init(Context context, DownloadConfig conf) {
        if (isInited) return;
        isInited = true;
        appContext = context;
        config = conf;
        // A null config falls back to a DownloadConfig whose getters create the default factories
        // on demand.
        if (config == null) config = new DownloadConfig();
    }
    
    private static boolean isInited = false;
}
