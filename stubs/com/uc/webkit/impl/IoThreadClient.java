/*
 * Stand-in for the UC web core's settings extension (com.uc.webkit.impl, native web core's Java, a host that is not
 * here): the core's SettingsExtension over the browser layer's AwSettings.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.SettingsExtension;

import org.chromium.android_webview.AwSettings;

public final class IoThreadClient extends SettingsExtension {
    private final AwSettings settings;

    public IoThreadClient(AwSettings settings) {
        this.settings = settings;
    }

    @Override
    public void setDomStorageEnabled(boolean enabled) {
        settings.domStorageEnabled = enabled;
    }

    @Override
    public boolean isDomStorageEnabled() {
        return settings.domStorageEnabled;
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        settings.javaScriptEnabled = enabled;
    }

    @Override
    public boolean isJavaScriptEnabled() {
        return settings.javaScriptEnabled;
    }

    @Override
    public int getTextZoom() {
        return settings.textZoom;
    }

    @Override
    public void setLoadsImages(boolean loads) {
        settings.loadsImages = loads;
    }

    @Override
    public void setTextZoom(int textZoom) {
        settings.textZoom = textZoom;
    }

    @Override
    public boolean isCacheEnabled() {
        return settings.cacheEnabled;
    }
}
