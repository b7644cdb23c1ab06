/*
 * Declares a renderer that creates and exposes its display and overlay views and exchanges
 * string-named events with a single listener. That listener can also answer invoke calls and
 * learns when the rendering Surface changes.
 */
package com.uc.media;

import android.view.Surface;
import android.view.View;

public interface MediaRenderer
{
  public abstract View createView(int type, Object arg);
  
  public abstract View getOverlayView();
  
  public abstract View getView();
  
  public abstract void sendEvent(String event, long arg1, long arg2, Object extra);
  
  public abstract void setListener(MediaRendererListener listener);
  
  public static abstract interface MediaRendererListener
  {
    public abstract Object invoke(String method, int arg1, int arg2, Object extra);
    
    public abstract void onEvent(String event, long arg1, long arg2, Object extra);
    
    public abstract void onSurfaceChanged(Surface surface);
  }
}
