// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's global settings: the keys the core cares for, by type; the system web view has none. */
public class GlobalSettings {
    /** Switches the app hands the core (such as ha_use_efs), kept here since no core reads them. */
    static final Map<String, Boolean> BOOL_VALUES = new ConcurrentHashMap<>();

    public static void setBoolValue(String key, boolean value) {
        BOOL_VALUES.put(key, value);
    }

    public static List<String> getCoreCareSettingKeys(int type) {
        return null;
    }
}
