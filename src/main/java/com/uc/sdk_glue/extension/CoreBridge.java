/*
 * Holds one process-wide bridge to an ICore2Sdk and, when it is created, installs a StartupRunner
 * interceptor that hands each startup task to that core's postTask. initInstance must run before
 * any task is intercepted, or intercept throws IllegalStateException. Later initInstance calls
 * keep the first core.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.internal.interfaces.ICore2Sdk;

import org.chromium.android_webview.StartupRunner;

public final class CoreBridge {
    static CoreBridge instance;
    ICore2Sdk core;

    private CoreBridge(ICore2Sdk iCore2Sdk) {
        this.core = iCore2Sdk;
        StartupRunner.interceptor = new StartupTaskPoster((byte) 0);
    }

    final class StartupTaskPoster implements StartupRunner.StartupInterceptor {
        private StartupTaskPoster() {
        }

        StartupTaskPoster(byte b) {
            this();
        }

        @Override // org.chromium.android_webview.StartupRunner.StartupInterceptor
        public final boolean intercept(String str, Runnable runnable) {
            if (CoreBridge.instance != null) {
                // The interceptor's result is whatever postTask reports for this task name and
                // runnable.
                return CoreBridge.instance.core.postTask(str, null, runnable);
            }
            throw new IllegalStateException("Not initialize the instance yet, call initInstance first.");
        }
    }

    public static synchronized void initInstance(ICore2Sdk iCore2Sdk) {
        if (instance == null) {
            instance = new CoreBridge(iCore2Sdk);
        }
    }
}
