// Stand-in for the Apollo SDK's choice of player for a source (com.uc.apollo.media.base.PlaybackClock, the name the
// tree's factory and registry give it; Apollo media SDK, not served): a blob: URI is a Media Source stream the page
// feeds through the demuxer (the MSE player); any other source is for Apollo's own player, which the factory
// replaces with the system player where the native core is missing or not wanted.
package com.uc.apollo.media.base;

import android.net.Uri;

import com.uc.apollo.media.PlayerTypes;

public final class PlaybackClock {
    private PlaybackClock() {
    }

    public static int getPlayerType(Uri uri) {
        if (uri != null && "blob".equals(uri.getScheme())) {
            return PlayerTypes.MSE;
        }
        return PlayerTypes.APOLLO;
    }
}
