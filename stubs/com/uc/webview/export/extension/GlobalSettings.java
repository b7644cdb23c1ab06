// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

import java.util.List;

/** The SDK's global settings: the keys the core cares for, by type; the system web view has none. */
public class GlobalSettings {
    public static List<String> getCoreCareSettingKeys(int type) {
        return null;
    }
}
