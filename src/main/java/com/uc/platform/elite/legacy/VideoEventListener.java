/*
 * Gathers every listener interface in VideoPlayer except WindowListener into one type. A single
 * object can then be passed to each of the player's fifteen listener setters.
 */
package com.uc.platform.elite.legacy;

public interface VideoEventListener extends
    VideoPlayer.BufferingListener,
    VideoPlayer.CompletionListener,
    VideoPlayer.DestroyListener,
    VideoPlayer.ErrorListener,
    VideoPlayer.ExtraInfoListener,
    VideoPlayer.DetachListener,
    VideoPlayer.StateListener,
    VideoPlayer.InfoListener,
    VideoPlayer.ControlListener,
    VideoPlayer.PlaybackListener,
    VideoPlayer.PreparedListener,
    VideoPlayer.PlayStateListener,
    VideoPlayer.MapInfoListener,
    VideoPlayer.TrackListener,
    VideoPlayer.PlayerListener {

}
