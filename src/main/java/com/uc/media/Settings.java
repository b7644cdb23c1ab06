package com.uc.media;

/**
 * The core's media settings handed to the player factories: each value is read by key with the
 * caller's default when the core has none.
 */
public interface Settings {
    boolean get(String key, boolean def);

    /**
     * The overload is chosen by the static type of def.
     */
    int get(String key, int def);

    float get(String key, float def);

    String get(String key, String def);
}
