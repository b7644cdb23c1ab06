/*
 * Resolves a named bitmap by asking the provider first and falling back to BitmapLoader when there
 * is no provider or it returns null; only the loader receives the name.
 */
package com.uc.media;

import android.graphics.Bitmap;

public final class MediaBitmaps
{
  private static MediaBitmaps.BitmapProvider provider;
  
  public static Bitmap getBitmap(String name)
  {
    Bitmap bitmap;
    if (provider != null) {
      bitmap = provider.provide();
    } else {
      bitmap = null;
    }
    if (bitmap == null) {
      bitmap = com.uc.media.impl.BitmapLoader.load(name);
    }
    return bitmap;
  }
  
  public static abstract interface BitmapProvider
  {
    public abstract Bitmap provide();
  }
}
