/*
 * Posted by DebugMediaPlayer.seekTo; running it calls the player's onStarted, which relays to
 * every listener.
 */
package com.uc.media.impl;

final class SeekCompleteTask
  implements Runnable
{
  private final DebugMediaPlayer player;
  
  @Override
  public final void run()
  {
    this.player.onStarted(this.player);
  }
  
  SeekCompleteTask(DebugMediaPlayer paramDebugMediaPlayer)
  {
    this.player = paramDebugMediaPlayer;
  }
}
