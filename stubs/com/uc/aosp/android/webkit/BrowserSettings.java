package com.uc.aosp.android.webkit;

/**
 * Stands in for the UC web core's BrowserSettings (the settings a WebViewProvider hands out; native web core, a
 * host that is not here): no member is called on it.
 */
public abstract class BrowserSettings {
}
