package com.uc.apollo.plugin.api;

/**
 * The host's settings as the Apollo plugin reads them: each value by key, the caller's default when
 * the host has none.
 */
public interface ConfigProvider extends com.uc.player.plugin.api.PlayerSettings {
}
