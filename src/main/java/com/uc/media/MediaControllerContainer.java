/*
 * Declares the contract between a video controller and its host. The host exposes anchor and
 * overlay views, the video rect, scale, position and duration, and shows, hides and titles the
 * controller. Registered ControllerListener objects hear about frames, visibility, position
 * changes, seeks and touches.
 */
package com.uc.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

public interface MediaControllerContainer
{
  public abstract void addListener(ControllerListener listener);
  
  public abstract ViewGroup getAnchorView();
  
  public abstract Context getContext();
  
  public abstract int getCurrentPosition();
  
  public abstract int getDuration();
  
  public abstract ViewGroup getOverlayView();
  
  public abstract float getScaleX();
  
  public abstract float getScaleY();
  
  public abstract Rect getVideoRect();
  
  public abstract boolean handleTouchEvent(MotionEvent event);
  
  public abstract void hide();
  
  public abstract boolean isFullScreen();
  
  public abstract boolean isShowing();
  
  public abstract void removeListener(ControllerListener listener);
  
  public abstract void setTitle(String title);
  
  public abstract void show();
  
  public static abstract interface ControllerListener
  {
    public abstract void onFrameShown(Bitmap bitmap);
    
    public abstract void onHidden();
    
    public abstract void onPositionChanged(int position);
    
    public abstract void onSeek(int position);
    
    public abstract void onShown();
    
    public abstract void onTouch(MotionEvent event);
    
    /**
     * Unlike onTouch, this returns a boolean, so a listener can report back about the event it was
     * given.
     */
    public abstract boolean onTouchConsumed(MotionEvent event);
  }
}
