/*
 * Implements ServiceWorkerWebSettings on top of a core SettingsExtension, with each getter and
 * setter forwarding to one core setting. The wrapper keeps no copy, so every read asks the core
 * for its current value and every write goes straight to the core.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.SettingsExtension;
import com.uc.webview.export.ServiceWorkerWebSettings;

public final class ServiceWorkerWebSettingsAdapter extends ServiceWorkerWebSettings {
    /**
     * Not null-checked. ServiceWorkerControllerAdapter fills it from ExtensionHost, and a null
     * value makes every method throw NullPointerException.
     */
    private SettingsExtension settings;

    public ServiceWorkerWebSettingsAdapter(SettingsExtension settingsExtension) {
        this.settings = settingsExtension;
    }

    @Override
    public final boolean getAllowContentAccess() {
        return this.settings.isJavaScriptEnabled();
    }

    @Override
    public final boolean getAllowFileAccess() {
        return this.settings.isDomStorageEnabled();
    }

    @Override
    public final boolean getBlockNetworkLoads() {
        return this.settings.isCacheEnabled();
    }

    @Override
    public final int getCacheMode() {
        return this.settings.getTextZoom();
    }

    @Override
    public final void setAllowContentAccess(boolean allowContentAccess) {
        this.settings.setLoadsImages(allowContentAccess);
    }

    @Override
    public final void setAllowFileAccess(boolean allowFileAccess) {
        this.settings.setJavaScriptEnabled(allowFileAccess);
    }

    @Override
    public final void setBlockNetworkLoads(boolean blockNetworkLoads) {
        this.settings.setDomStorageEnabled(blockNetworkLoads);
    }

    @Override
    public final void setCacheMode(int cacheMode) {
        // The int is passed through with no range check.
        this.settings.setTextZoom(cacheMode);
    }

}
