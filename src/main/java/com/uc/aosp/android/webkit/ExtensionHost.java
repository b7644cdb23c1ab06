/*
 * Gives access to engine extensions: a settings extension and a resource interceptor hook. The
 * shared instance comes from the runtime provider.
 */
package com.uc.aosp.android.webkit;

public abstract class ExtensionHost {
    /**
     * Looked up through WebRuntime's provider on each call.
     */
    public static ExtensionHost getInstance() {
        return WebRuntime.getProvider().getExtensionHost();
    }

    @Deprecated
    public ExtensionHost() {}

    public abstract SettingsExtension getSettingsExtension();

    public abstract void setResourceInterceptor(ResourceInterceptor interceptor);
}
