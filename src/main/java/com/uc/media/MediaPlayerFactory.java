/*
 * Declares the plugin factory: initialize hands over context, settings and config, and players and
 * renderers are built by an integer type.
 */
package com.uc.media;

import android.content.Context;

/**
 * Plugin entry point that creates players and renderers. initialize receives the raw plugin
 * config.
 */
public abstract interface MediaPlayerFactory
{
  public abstract MediaPlayer createPlayer(int type, Context context, String name, boolean flag1, boolean flag2, String options);
  
  /**
   * MediaControllerView asks for type 0 with the page URL and takes null as no controls.
   */
  public abstract MediaRenderer createRenderer(int type, Context context, Object arg);
  
  public abstract void initialize(Context context, Settings settings, String config);
  
  public abstract boolean isAvailable();
}
