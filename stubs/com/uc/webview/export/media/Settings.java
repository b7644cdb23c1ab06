// Stand-in for the UC WebView SDK's public API (com.uc.webview.export.media, not served): an app's media player plugin, which the core's media glue (com/uc/media/glue) plays a page's media through; no U4 core.
package com.uc.webview.export.media;

/** The core's media settings as a plugin reads them: each value by key, with the caller's default. */
public abstract class Settings {
    public abstract boolean get(String key, boolean def);

    public abstract int get(String key, int def);

    public abstract float get(String key, float def);

    public abstract String get(String key, String def);
}
