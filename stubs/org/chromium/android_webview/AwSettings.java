/*
 * Stand-in for Chromium's AwSettings of the native web core's Java (not served): the page settings the core's extension
 * reads and sets (kept here, AwSettings' defaults) and its zoom listener d (multi-touch zoom supported, built-in zoom
 * controls), which the contents register.
 */
package org.chromium.android_webview;

public class AwSettings {
    public boolean domStorageEnabled;
    public boolean javaScriptEnabled;
    public int textZoom = 100;
    public boolean loadsImages = true;
    public boolean cacheEnabled = true;

    public interface d {
        void a(boolean zoomSupported, boolean builtInZoomControls);
    }
}
