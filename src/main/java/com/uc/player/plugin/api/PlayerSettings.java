package com.uc.player.plugin.api;

/**
 * The settings a plugin player factory is initialized with.
 */
public interface PlayerSettings extends com.uc.base.media.player.PlayerSettings {
}
