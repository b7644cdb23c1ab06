/*
 * Receives a MediaPlayer's callbacks; each passes the player itself, so one listener can serve
 * several players. The callbacks cover source and preparation, playback start, stop and
 * completion, seeking, buffering progress, video size, named info events and errors.
 */
package com.uc.media;

/**
 * Player events; onError returns whether the error was handled.
 */
public abstract interface MediaPlayerListener
{
  public abstract void onBufferingUpdate(MediaPlayer player, int percent);
  
  public abstract void onCompletion(MediaPlayer player);
  
  public abstract boolean onError(MediaPlayer player, int what, int extra);
  
  /**
   * Carries named info events, each with two ints and an optional extra object.
   */
  public abstract void onInfo(MediaPlayer player, String info, int arg1, int arg2, Object extra);
  
  public abstract void onPrepared(MediaPlayer player);
  
  public abstract void onSeekComplete(MediaPlayer player);
  
  public abstract void onSourceSet(MediaPlayer player, MediaSource source);
  
  public abstract void onStarted(MediaPlayer player);
  
  public abstract void onStopped(MediaPlayer player);
  
  public abstract void onVideoSizeChanged(MediaPlayer player, int width, int height);
}
