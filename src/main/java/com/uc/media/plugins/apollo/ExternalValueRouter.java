/*
 * Routes the wrapped player's external value requests to one of two listeners, both created once
 * in the constructor. The choice depends on the id alone, and the name is only passed through.
 * Each of the three getters asks selectListener for a target and forwards both arguments
 * unchanged. The result is therefore exactly what the chosen listener returns, so for ids other
 * than 1 it is 0 or null.
 */
package com.uc.media.plugins.apollo;

import com.MelvaLor.Apollo.MediaPlayer;

final class ExternalValueRouter implements MediaPlayer.IRequestExternalValueListener
{

    final MediaPlayerImpl player;

    private MediaPlayer.IRequestExternalValueListener defaultListener;

    private MediaPlayer.IRequestExternalValueListener alternateListener;

    ExternalValueRouter(MediaPlayerImpl player)
    {
        super();
        this.player = player;
        this.defaultListener = new DefaultValueListener(this);
        this.alternateListener = new AlternateValueListener(this);
        return;
    }

    // id 1 goes to the alternate listener, every other id to the default one
    private MediaPlayer.IRequestExternalValueListener selectListener(int searchedId)
    {
        MediaPlayer.IRequestExternalValueListener targetListener;

        if (searchedId == 1) {
            targetListener = this.alternateListener;
        } else {
            targetListener = this.defaultListener;
        }
        return targetListener;
    }

    @Override
    public final float getFloatValue(int id, String name)
    {
        return this.selectListener(id).getFloatValue(id, name);
    }

    @Override
    public final int getIntValue(int id, String name)
    {
        return this.selectListener(id).getIntValue(id, name);
    }

    @Override
    public final String getStringValue(int id, String name)
    {
        return this.selectListener(id).getStringValue(id, name);
    }
}
