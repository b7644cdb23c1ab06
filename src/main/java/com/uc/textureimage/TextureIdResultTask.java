/*
 * Runnable that answers a method-channel call with a map holding the handler's textureId under the
 * key "textureId". The id is read when the task runs, not when it is created.
 */
package com.uc.textureimage;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

final class TextureIdResultTask implements Runnable {

  private final MethodChannel.Result result;
  private final TextureImageHandler textureHandler;

  TextureIdResultTask(TextureImageHandler textureHandler, MethodChannel.Result result) {
    this.textureHandler = textureHandler;
    this.result = result;
  }

  @Override
  public void run() {
    Map<String, Object> reply = new HashMap<>();
    reply.put("textureId", textureHandler.textureId);
    result.success(reply);
  }

}
