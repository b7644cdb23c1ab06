package com.uc.apollo.plugin.api;

import com.uc.base.media.player.MediaEventListener;

/**
 * Receives a plugin player's events: the Apollo plugin's name for its event listener.
 */
public interface MessageHandler extends MediaEventListener {
}
