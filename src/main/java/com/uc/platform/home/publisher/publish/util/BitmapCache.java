/*
 * Keeps a process-wide static map from string keys to weakly held bitmaps, created lazily on the
 * first put. evictRecycled purges entries whose bitmap was collected or recycled, and put runs it
 * after each insert. saveTo writes a cached bitmap to a file as JPEG and then drops its key.
 */
package com.uc.platform.home.publisher.publish.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BitmapCache {

  private static Map<String, WeakReference<Bitmap>> cache;

  public static void put(String key, @NonNull Bitmap bitmap) {
    if (cache == null) {
      cache = new HashMap<>();
    }
    // A bitmap already cached under any key is not added again, so storing the same bitmap under a
    // second key leaves that key unmapped. contains never matches a recycled bitmap, so a recycled
    // one is stored and then removed by the purge that follows.
    if (!contains(bitmap)) {
      cache.put(key, new WeakReference<>(bitmap));
    }
    evictRecycled();
  }

  public static void evictRecycled() {
    if (cache == null) {
      return;
    }
    Iterator<Map.Entry<String, WeakReference<Bitmap>>> iterator = cache.entrySet().iterator();
    while (iterator.hasNext()) {
      WeakReference<Bitmap> weak = iterator.next().getValue();
      if (weak == null) {
        iterator.remove();
        continue;
      }
      Bitmap bitmapCache = weak.get();
      boolean recycled = bitmapCache == null || bitmapCache.isRecycled();
      if (recycled) {
        iterator.remove();
      }
    }
  }

  @Nullable
  public static Bitmap get(String key) {
    if (cache == null) {
      return null;
    }
    WeakReference<Bitmap> weak = cache.get(key);
    if (weak == null) {
      return null;
    }
    return weak.get();
  }

  public static boolean saveTo(String key, String path) {
    if (cache == null) {
      return false;
    }
    WeakReference<Bitmap> weak = cache.get(key);
    if (weak == null) {
      return false;
    }
    Bitmap bitmapCache = weak.get();
    // A collected or recycled bitmap makes this return false and leaves its entry in place.
    if (bitmapCache == null || bitmapCache.isRecycled()) {
      return false;
    }
    File file = new File(path);
    try {
      FileOutputStream fos = new FileOutputStream(file);
      // Writes a quality-100 JPEG. The key is removed right after compress returns, before the
      // stream is flushed, whatever compress returned.
      bitmapCache.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      if (cache != null) {
        cache.remove(key);
      }
      fos.flush();
      fos.close();
      return true;
    } catch (IOException io) {
      io.printStackTrace();
      return false;
    }
  }

  private static boolean contains(@NonNull Bitmap bitmap) {
    if (cache == null) {
      return false;
    }
    if (bitmap.isRecycled()) {
      return false;
    }
    for (WeakReference<Bitmap> weak : cache.values()) {
      if (weak == null) {
        continue;
      }
      if (weak.get() == bitmap) {
        return true;
      }
    }
    return false;
  }

  public static void clear() {
    if (cache == null) {
      return;
    }
    // Empties the map but keeps it allocated, so put does not need to create it again.
    cache.clear();
  }
}
