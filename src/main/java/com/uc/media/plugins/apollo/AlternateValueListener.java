package com.uc.media.plugins.apollo;

import com.MelvaLor.Apollo.MediaPlayer;
import com.uc.base.media.player.PlayerSettings;

/**
 * Handles id 1: the player asks for one of the host's settings by name, which is read from the
 * settings the plugin was initialized with (0 or null when there are none).
 */
final class AlternateValueListener implements MediaPlayer.IRequestExternalValueListener
{

    final ExternalValueRouter router;

    AlternateValueListener(ExternalValueRouter router)
    {
        this.router = router;
    }

    /**
     * The id is not used here; the setting is looked up by name only.
     */
    @Override
    public final float getFloatValue(int id, String name)
    {
        // Settings are read again on each call; with no settings every getter answers its default.
        PlayerSettings settings = router.player.mSettings;
        return settings == null ? 0 : settings.getFloat(name, 0);
    }

    @Override
    public final int getIntValue(int id, String name)
    {
        PlayerSettings settings = router.player.mSettings;
        return settings == null ? 0 : settings.getInt(name, 0);
    }

    @Override
    public final String getStringValue(int id, String name)
    {
        PlayerSettings settings = router.player.mSettings;
        // Null, not an empty string, when there are no settings or the name has no value.
        return settings == null ? null : settings.getString(name, null);
    }
}
