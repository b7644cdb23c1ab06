/*
 * Posted by DebugMediaPlayer.computePosition at the end of playback; running it calls the player's
 * onStopped.
 */
package com.uc.media.impl;

final class OnCompletionTask
  implements Runnable
{
  private final DebugMediaPlayer player;
  
  @Override
  public final void run()
  {
    this.player.onStopped(this.player);
  }
  
  OnCompletionTask(DebugMediaPlayer paramDebugMediaPlayer)
  {
    this.player = paramDebugMediaPlayer;
  }
}
