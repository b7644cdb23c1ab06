package com.uc.base.media.player;

import com.uc.player.plugin.api.MediaPlayerApi;

/**
 * A player the host calls back into: the plugin player API.
 */
public interface PlayerCallbacks extends MediaPlayerApi {
}
