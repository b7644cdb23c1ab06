package com.uc.base.media.player;

/**
 * Settings read by key; a key the host does not know gives back the default.
 */
public interface PlayerSettings {
    /**
     * Each getter falls back to its own defaultValue; none signals that a key was missing.
     */
    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);
}
