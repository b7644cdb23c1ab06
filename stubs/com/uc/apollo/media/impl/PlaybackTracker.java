// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.PlaybackTracker (Apollo media SDK, not served): counts the
// playbacks started in this process (the SDK reports the count with its usage statistics).
package com.uc.apollo.media.impl;

public final class PlaybackTracker {
    private static int sStartCount;

    private PlaybackTracker() {
    }

    public static synchronized void onPlaybackStarted() {
        sStartCount++;
    }
}
