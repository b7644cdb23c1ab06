/*
 * Runnable that emits one size event for the handler's texture. The first run sends "initialized"
 * and every later run sends "repainted", each with the given width and height. mInited is set only
 * after the event has been passed on.
 */
package com.uc.textureimage;

import java.util.HashMap;
import java.util.Map;

final class ImageEventTask implements Runnable {

  private final int width;
  private final int height;
  private final TextureImageHandler textureHandler;

  ImageEventTask(TextureImageHandler textureHandler, int width, int height) {
    this.textureHandler = textureHandler;
    this.width = width;
    this.height = height;
  }

  @Override
  public void run() {
    Map<String, Object> map = new HashMap<>();
    map.put("event", textureHandler.mInited ? "repainted" : "initialized");
    map.put("width", width);
    map.put("height", height);
    this.textureHandler.eventHandler.success(map);
    textureHandler.mInited = true;
  }
}
