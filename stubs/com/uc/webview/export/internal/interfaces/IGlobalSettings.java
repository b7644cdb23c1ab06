// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

import java.util.List;

/** The SDK's global settings calls, which the core implements over its GlobalSettings. */
public interface IGlobalSettings {
    boolean getBoolValue(String key);

    String getStringValue(String key);

    int getIntValue(String key);

    float getFloatValue(String key);

    void setBoolValue(String key, boolean value);

    void setIntValue(String key, int value);

    void setFloatValue(String key, float value);

    void setStringValue(String key, String value);

    List<String> getCoreCareSettingKeys(int type);
}
