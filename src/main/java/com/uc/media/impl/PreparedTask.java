package com.uc.media.impl;

/**
 * Fakes a finished prepare with fixed values. duration becomes 120000, which computePosition treats
 * as milliseconds.
 */
final class PreparedTask
  implements Runnable
{
  private final DebugMediaPlayer player;
  
  @Override
  public final void run()
  {
    this.player.prepared = true;
    this.player.videoWidth = 1920;
    this.player.videoHeight = 1024;
    this.player.duration = 120000;
    // State 4 must be set before onSeekComplete, so a deferred start that re-enters tryStart gets
    // past its state checks.
    this.player.playbackState = 4;
    this.player.onVideoSizeChanged(this.player, this.player.videoWidth, this.player.videoHeight);
    this.player.onSeekComplete(this.player);
  }
  
  PreparedTask(DebugMediaPlayer paramDebugMediaPlayer)
  {
    this.player = paramDebugMediaPlayer;
  }
}
