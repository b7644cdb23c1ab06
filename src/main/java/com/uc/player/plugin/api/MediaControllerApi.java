package com.uc.player.plugin.api;

/**
 * A plugin's own media controls; a factory without any answers null for them.
 */
public interface MediaControllerApi {
}
