package com.uc.textureimage;

import android.content.Context;

import com.uc.album.thumb.ImageLoaderApi;

import java.io.FileInputStream;
import java.util.Map;

/**
 * A single shared forwarder: until delegate is set, every load call and destroy does nothing, so
 * the callback is never invoked.
 */
public final class ImageLoaderDelegate implements ImageLoaderApi {

  static final class Holder {
    static ImageLoaderDelegate instance = new ImageLoaderDelegate();
  }

  ImageLoaderApi delegate;

  private ImageLoaderDelegate() {}

  @Override
  public void loadWithHeaders(
    String url, int targetWidth, int targetHeight,
    Callback callback, Context context, Map<String, String> headers) {

    if (delegate != null)
      delegate.loadWithHeaders(url, targetWidth, targetHeight, callback, context, headers);
  }

  @Override
  public void loadFromPath(String file, int targetWidth, int targetHeight, Callback callback,
    Context context) {

    if (delegate != null)
      delegate.loadFromPath(file, targetWidth, targetHeight, callback, context);
  }

  @Override
  public void loadFromStream(FileInputStream ins, int targetWidth, int targetHeight, Callback callback,
    Context context) {

    if (delegate != null)
      delegate.loadFromStream(ins, targetWidth, targetHeight, callback, context);
  }

  @Override
  public void loadFromId(int sourceId, int decodeMode, String url, int w, int h, Callback callback, Context context,
    int orientation) {

    if (delegate != null)
      delegate.loadFromId(sourceId, decodeMode, url, w, h, callback, context, orientation);
  }

  @Override
  public void destroy() {
    if (delegate != null)
      delegate.destroy();
  }

}
