package com.uc.aloha.util.config;

import android.text.TextUtils;

import com.uc.aloha.ALHCameraConfig;

/**
 * Questions about an entry config.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** Entered with a module (its id was given and its materials were loaded). */
    public static boolean isModuleConfig(ALHCameraConfig config) {
        // Both must hold: an id whose materials were not loaded does not count.
        return !TextUtils.isEmpty(config.getModuleId()) && config.getModuleMaterialBean() != null;
    }
}
