/*
 * Implements the global-settings interface by passing each getter and setter to the shared
 * GlobalSettings instance, with one check first for boolean keys that carry the build prefix. The
 * private constructor means the only instance is the one that SingletonHolder creates.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.internal.interfaces.IGlobalSettings;

import java.util.List;

import org.chromium.base.global_settings.GlobalSettings;

public class GlobalSettingsAdapter implements IGlobalSettings {
    GlobalSettings settings;
    private Object lock = new Object();

    private GlobalSettingsAdapter() {
        settings = GlobalSettings.getInstance();
    }

    /**
     * The JVM initializes the holder on first access of INSTANCE, so the adapter is created lazily
     * and only once.
     */
    public static final class SingletonHolder {
        public static final GlobalSettingsAdapter INSTANCE = new GlobalSettingsAdapter();
    }

    @Override
    public boolean getBoolValue(String key) {
        // "UC_BUILD_INJECT_JS" always returns true; any other key with this prefix falls through
        // to the feature lookup below.
        if(key != null && key.startsWith("UC_BUILD_"))
        {
            switch (key){
                case "UC_BUILD_INJECT_JS":
                    return true;
                default:
                    new StringBuilder().append("GlobalSettingsAdapter").append(", ").
                        append("Can't find key ").append('\'').append(key).
                        append('\'');
            }
        }
        return settings.isFeatureEnabled(key);
    }

    @Override
    public String getStringValue(String key) {
        return settings.getStringSetting(key);
    }

    @Override
    public int getIntValue(String key) {
        return settings.getIntSetting(key);
    }

    @Override
    public float getFloatValue(String key) {
        return settings.getFloatSetting(key);
    }

    @Override
    public void setBoolValue(String key, boolean value) {this.settings.applyBoolean(key, value);}

    @Override
    public void setIntValue(String key, int value) { this.settings.applyInt(key, value);}

    @Override
    public void setFloatValue(String key, float value) { this.settings.applyFloat(key, value);}

    @Override
    public void setStringValue(String key, String value) { this.settings.applyString(key, value);}

    @Override
    public List<String> getCoreCareSettingKeys(int whatDL) {
       // Returns the setting names that GlobalSettings lists for the given type value.
       return settings.getSettingNamesByType(whatDL);
    }
}
