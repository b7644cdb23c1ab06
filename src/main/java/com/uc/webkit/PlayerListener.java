/*
 * Callbacks a video player makes when playback is prepared or completed.
 */
package com.uc.webkit;

public interface PlayerListener {
    void onCompletion();

    void onPrepared();
}
