/*
 * Declares the player interface the media layer drives. A MediaSource, optional headers and string
 * options are supplied first. Then prepare, start, pause, seekTo, stop and release control
 * playback, while listeners are added or removed. callExtra passes arbitrary named calls with an
 * Object argument and result.
 */
package com.uc.media;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;

public interface MediaPlayer
{
  public abstract void addListener(MediaPlayerListener listener);
  
  public abstract Object callExtra(String method, Object arg);
  
  public abstract MediaSource getDataSource();
  
  public abstract int getDuration();
  
  public abstract String getOption(String key, String defaultValue);
  
  public abstract int getPlaybackState();
  
  public abstract int getVideoHeight();
  
  public abstract int getVideoWidth();
  
  public abstract boolean isPlaying();
  
  public abstract boolean isPrepared();
  
  public abstract void pause();
  
  public abstract void prepare();
  
  public abstract void release();
  
  public abstract void removeListener(MediaPlayerListener listener);
  
  public abstract void seekTo(long position);
  
  /**
   * Takes a whole MediaSource rather than a bare URI and is declared to throw IOException.
   */
  public abstract void setDataSource(Context context, MediaSource source)
    throws IOException;
  
  public abstract void setHeaders(HashMap<String, String> headers);
  
  public abstract void setOption(String key, String value);
  
  public abstract void setSurface(Surface surface);
  
  public abstract void setVolume(float leftVolume, float rightVolume);
  
  public abstract void start();
  
  public abstract void stop();
}
