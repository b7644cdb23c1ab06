/*
 * Supplies camera frames to the render pipeline through a SurfaceTextureWrapper. The texture's
 * frame-available callback raises two flags and then notifies the one registered callback. The GL
 * thread later calls makeCurrent, which attaches the surface to its context and latches the newest
 * image. pendingUpdate is handed from the callback to makeCurrent under the object's lock, so each
 * frame notice is reported once. getMatrix and getTextureIds expose the wrapper's transform and
 * ids for drawing, and writeJson/readJson stream every field as JSON under numeric keys that must
 * match between the two methods.
 */
package com.bririlin.quamera.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.BuildFlags;
import com.bririlin.quamera.camera.surface.SurfaceTextureWrapper;
import com.bririlin.quamera.util.ErrorLog;

import java.io.IOException;

/**
 * 相机帧源
 */
public class CameraTextureSource implements RenderSource {
  /**
   * Public and reassignable; readJson replaces it under key 4122, or sets it to null when the JSON
   * value is null.
   */
  public SurfaceTextureWrapper cameraSurface;
  /**
   * 4x4 matrix buffer that getMatrix refills on every call instead of allocating a new array.
   */
  private float[] transformMatrix;

  /**
   * Set from BuildFlags.DEBUG in the main constructor; it gates the timing block in makeCurrent.
   */
  private boolean DEBUG_LOG;
  private int maxFps;
  private long frameIntervalMs;
  private long previousFrameTime;
  private long lastFrameTime;
  /**
   * Start of the current one-second FPS window, in SystemClock.uptimeMillis units.
   */
  private long fpsWindowStart;
  private long frameCount;

  private RenderSource.Callback frameListener;
  /**
   * Volatile because the frame callback writes it and isReady reads it, which can happen on
   * different threads.
   */
  private volatile boolean frameAvailable;
  /**
   * Guarded by this object's lock so that makeCurrent can read and clear it as one step.
   */
  private volatile boolean pendingUpdate;

  /**
   * Both flags are set before the listener runs, so a listener that checks isReady already sees
   * the frame (as long as the surface is still valid).
   */
  private void onFrameAvailable(SurfaceTexture surfaceTexture) {
    frameAvailable = true;
    synchronized (this) {
      pendingUpdate = true;
    }
    if (frameListener != null) {
      frameListener.onReady();
    }
  }

  public CameraTextureSource(@NonNull SurfaceTextureWrapper cameraSurface) {
    transformMatrix = new float[16];
    DEBUG_LOG = BuildFlags.DEBUG;
    maxFps = 30;
    frameIntervalMs = -1;
    previousFrameTime = -1;
    lastFrameTime = -1;
    fpsWindowStart = 0;
    frameCount = 0;
    frameAvailable = false;
    pendingUpdate = false;
    this.cameraSurface = cameraSurface;
    // The listener is registered here, so only instances built with this constructor receive frame
    // notices.
    cameraSurface.getSurfaceTexture().setOnFrameAvailableListener(surface -> {
      onFrameAvailable(surface);
    });
  }

  /**
   * Returns false without touching pendingUpdate when the surface is invalid, so a pending notice
   * survives until the surface is usable. Otherwise it returns whether a frame arrived since the
   * previous call, and it still runs updateTexImage when that result is false.
   */
  @Override
  public final boolean makeCurrent(EGLContext context, int textureId) {
    if (!cameraSurface.isValid()) {
      return false;
    }

    // Read-and-clear under the lock: a frame arriving just after the clear sets the flag again and
    // is reported by the next call, not lost.
    boolean pendingUpdate;
    synchronized (this) {
      pendingUpdate = this.pendingUpdate;
      this.pendingUpdate = false;
    }

    if (DEBUG_LOG) {
      long now = SystemClock.uptimeMillis();
      // On the first call lastFrameTime is -1, so duration comes out as now + 1.
      long duration = (now - lastFrameTime);
      /// FPS 计算
      if (now - fpsWindowStart > 1000) {
        new StringBuilder("FPS:").append(frameCount);
        frameCount = 1;
        fpsWindowStart = now;
      } else {
        frameCount++;
      }
      ///
      lastFrameTime = SystemClock.uptimeMillis();
      new StringBuilder("frame:").append(duration);
    }

    // The context's hashCode is passed as the attach key. The image is latched only when the
    // attach reports success, and an updateTexImage failure is logged and swallowed, so the
    // returned flag is unaffected.
    if (cameraSurface.attachToGlContext(context.hashCode(), textureId)) {
      try {
        cameraSurface.updateTexImage();
      } catch (Exception e) {
        ErrorLog.error("Surface.updateTexImage Error", e);
      }
    }
    return pendingUpdate;
  }

  @Override
  public final boolean isReady() {
    // True only after at least one frame has arrived since construction or the last release, and
    // only while the wrapper reports itself valid.
    return frameAvailable && cameraSurface.isValid();
  }

  @Override
  public final void addCallback(RenderSource.Callback callback) {
    // Holds one listener; a later call replaces the earlier one, and null stops notifications.
    this.frameListener = callback;
  }

  @Override
  public final int[] getTextureIds() {
    return cameraSurface.size;
  }


  @Override
  public final float[] getMatrix() {
    // Callers get the same shared array each time, so its contents change on the next call.
    cameraSurface.getTransformMatrix(transformMatrix);
    return transformMatrix;
  }

  /**
   * Clears both flags first so isReady turns false, then releases the wrapper through a local copy
   * after a null check (readJson can leave the field null).
   */
  public final void release() {
    frameAvailable = false;
    pendingUpdate = false;
    SurfaceTextureWrapper cameraSurface = this.cameraSurface;
    if (cameraSurface != null) {
      cameraSurface.release();
    }
  }

  // 按字段编号将各字段写入 JSON
  public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNames)
      throws IOException {
    // Each numeric id passed to fieldNames.writeName must equal the matching case in readJson.
    // Long fields are boxed and written through Gson adapters, while int and boolean fields go
    // straight to the writer.
    writer.beginObject();
    if ((Object) this != this.cameraSurface) {
      fieldNames.writeName(writer, 4122);
      Class<SurfaceTextureWrapper> surfaceType = SurfaceTextureWrapper.class;
      SurfaceTextureWrapper cameraSurface = this.cameraSurface;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, surfaceType, cameraSurface).write(writer, cameraSurface);
    }
    fieldNames.writeName(writer, 2209);
    Class matrixType = float[].class;
    float[] transformMatrix = this.transformMatrix;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, matrixType, transformMatrix).write(writer, transformMatrix);
    fieldNames.writeName(writer, 3864);
    writer.value(DEBUG_LOG);
    fieldNames.writeName(writer, 1494);
    writer.value(maxFps);
    fieldNames.writeName(writer, 267);
    Class<Long> intervalType = long.class;
    // Autoboxing lets the Long adapter write the primitive field.
    Long frameInterval = frameIntervalMs;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, intervalType, frameInterval).write(writer, frameInterval);
    fieldNames.writeName(writer, 2327);
    Class<Long> previousType = long.class;
    Long previousTime = previousFrameTime;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, previousType, previousTime).write(writer, previousTime);
    fieldNames.writeName(writer, 1556);
    Class<Long> lastType = long.class;
    Long lastTime = lastFrameTime;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, lastType, lastTime).write(writer, lastTime);
    fieldNames.writeName(writer, 2232);
    Class<Long> windowType = long.class;
    Long windowStart = fpsWindowStart;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, windowType, windowStart).write(writer, windowStart);
    fieldNames.writeName(writer, 1765);
    Class<Long> countType = long.class;
    Long count = frameCount;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, countType, count).write(writer, count);
    fieldNames.writeName(writer, 1258);
    writer.value(frameAvailable);
    fieldNames.writeName(writer, 1221);
    writer.value(pendingUpdate);
    if (this != this.frameListener) {
      fieldNames.writeName(writer, 120);
      Class<RenderSource.Callback> listenerType = RenderSource.Callback.class;
      RenderSource.Callback frameListener = this.frameListener;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerType, frameListener).write(writer, frameListener);
    }
    writer.endObject();
  }

  // 按字段编号从 JSON 读取各字段
  public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexes)
      throws IOException {
    // Unknown keys are skipped. A JSON null sets object fields (listener, matrix, surface) to null
    // but leaves primitive fields at their current values. Either way, the null token is consumed
    // by nextNull after the switch.
    reader.beginObject();
    while (reader.hasNext()) {
      int fieldIndex = fieldIndexes.nextFieldIndex(reader);
      // The token is peeked first so that the null check does not consume it.
      boolean hasValue = reader.peek() != JsonToken.NULL;
      switch (fieldIndex) {
        case 120:
          if (hasValue) {
            frameListener = (RenderSource.Callback) gson.getAdapter(RenderSource.Callback.class).read(reader);
            continue;
          }
          frameListener = null;
          break;
        case 267:
          if (hasValue) {
            frameIntervalMs = (Long) gson.getAdapter(Long.class).read(reader);
            continue;
          }
          break;
        case 1221:
          if (hasValue) {
            pendingUpdate = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            continue;
          }
          break;
        case 1258:
          if (hasValue) {
            frameAvailable = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            continue;
          }
          break;
        case 1494:
          if (hasValue) {
            // nextInt throws NumberFormatException for a value that is not an exact int, for
            // example 1.5, and that error is rethrown as Gson's JsonSyntaxException.
            try {
              maxFps = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 1556:
          if (hasValue) {
            lastFrameTime = (Long) gson.getAdapter(Long.class).read(reader);
            continue;
          }
          break;
        case 1765:
          if (hasValue) {
            frameCount = (Long) gson.getAdapter(Long.class).read(reader);
            continue;
          }
          break;
        case 2209:
          if (hasValue) {
            transformMatrix = (float[]) gson.getAdapter(float[].class).read(reader);
            continue;
          }
          transformMatrix = null;
          break;
        case 2232:
          if (hasValue) {
            fpsWindowStart = (Long) gson.getAdapter(Long.class).read(reader);
            continue;
          }
          break;
        case 2327:
          if (hasValue) {
            previousFrameTime = (Long) gson.getAdapter(Long.class).read(reader);
            continue;
          }
          break;
        case 3864:
          if (hasValue) {
            DEBUG_LOG = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            continue;
          }
          break;
        case 4122:
          if (hasValue) {
            cameraSurface = (SurfaceTextureWrapper) gson.getAdapter(SurfaceTextureWrapper.class).read(reader);
            continue;
          }
          cameraSurface = null;
          break;
        default:
          reader.skipValue();
          continue;
      }
      // Reached only through break, that is, only when the value was JSON null; every successful
      // read uses continue to skip this call.
      reader.nextNull();
    }
    reader.endObject();
  }

  /**
   * Leaves every field at its Java default: null matrix, null surface, zeros instead of the -1
   * markers, and DEBUG_LOG false. It also registers no frame listener, so this object gets values
   * only through readJson or direct assignment.
   */
  public CameraTextureSource() {}
}
