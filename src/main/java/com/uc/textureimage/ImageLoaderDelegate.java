/*
 * Process-wide ImageLoaderApi that forwards each load and destroy call to a replaceable delegate.
 * The single instance lives in the nested Holder and is created when Holder is first used. While
 * delegate is null, every call does nothing, so no Callback is invoked for loads made before a
 * delegate is set.
 */
package com.uc.textureimage;

import android.content.Context;

import com.uc.album.thumb.ImageLoaderApi;

import java.io.FileInputStream;
import java.util.Map;

public final class ImageLoaderDelegate implements ImageLoaderApi {

  static final class Holder {
    static ImageLoaderDelegate instance = new ImageLoaderDelegate();
  }

  /**
   * Package-visible, so code in this package can install the real loader that every forwarded call
   * goes to.
   */
  ImageLoaderApi delegate;

  private ImageLoaderDelegate() {}

  @Override
  public void loadUrl(
    String url, int targetWidth, int targetHeight,
    Callback callback, Context context, Map<String, String> headers) {

    if (delegate != null)
      delegate.loadUrl(url, targetWidth, targetHeight, callback, context, headers);
  }

  @Override
  public void loadFile(String file, int targetWidth, int targetHeight, Callback callback,
    Context context) {

    if (delegate != null)
      delegate.loadFile(file, targetWidth, targetHeight, callback, context);
  }

  @Override
  public void loadStream(FileInputStream ins, int targetWidth, int targetHeight, Callback callback,
    Context context) {

    if (delegate != null)
      delegate.loadStream(ins, targetWidth, targetHeight, callback, context);
  }

  @Override
  public void loadResource(int sourceId, int decodeMode, String url, int w, int h, Callback callback, Context context,
    int orientation) {

    if (delegate != null)
      delegate.loadResource(sourceId, decodeMode, url, w, h, callback, context, orientation);
  }

  @Override
  public void destroy() {
    if (delegate != null)
      delegate.destroy();
  }

}
