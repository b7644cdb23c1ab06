// Stand-in for Apollo's own player backend (com.uc.apollo.media.impl.MediaState, the name the tree's factory gives
// it; the Apollo native core, a host, not shipped): made only once ApolloLibChecker found the core; the core
// initializes through com.MelvaLor.Apollo.MediaPlayer, which this host cannot load, so making one fails as on a
// device without the core and the factory falls back to the system player.
package com.uc.apollo.media.impl;

import com.MelvaLor.Apollo.MediaPlayer;
import com.uc.apollo.media.PlayerTypes;
import com.uc.apollo.media.base.Config;

public final class MediaState extends BaseMediaPlayer {
    private MediaState(int domID) {
        super(domID, PlayerTypes.APOLLO, "MediaPlayerApollo");
    }

    public static MediaState create(int domID) {
        if (!MediaPlayer.globalInitialization(Config.getContext())) {
            return null;
        }
        return new MediaState(domID);
    }

    @Override
    public int getType() {
        return PlayerTypes.APOLLO;
    }
}
