/*
 * Supplies fallback answers for external value requests: every float or int query returns 0 and
 * every string query returns null, whatever id or name is asked for.
 */
package com.uc.media.plugins.apollo;

import com.MelvaLor.Apollo.MediaPlayer;

final class DefaultValueListener implements MediaPlayer.IRequestExternalValueListener
{

    final ExternalValueRouter router;

    DefaultValueListener(ExternalValueRouter router)
    {
        super();
        this.router = router;
        return;
    }

    @Override
    public final float getFloatValue(int id, String name)
    {
        return 0;
    }

    @Override
    public final int getIntValue(int id, String name)
    {
        return 0;
    }

    @Override
    public final String getStringValue(int id, String name)
    {
        return null;
    }
}
