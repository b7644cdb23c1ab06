/*
 * Reports each native bitmap's width, height and size at creation and recycle.
 */
package com.uc.framework.resources;

public abstract interface INativeBitmapCallBack
{
  public abstract void onNativeBitmapCreate(int width, int height, long size);

  public abstract void onNativeBitmapRecycle(int width, int height, long size);
}
