/*
 * Wraps a SurfaceTexture and the Surface fed into it, tracking whether the texture is attached to
 * a GL context and whether it has been released. Its synchronized texture operations do nothing
 * after release. The constructor leaves the texture detached, so attachToGlContext must run on a
 * GL thread before updateTexImage or getTransformMatrix. writeJson and readJson store the fields
 * as a JSON object keyed by numeric ids. SurfaceTextureWrapperTypeAdapter drives both, building an
 * empty instance with the no-arg constructor before reading.
 */
package com.bririlin.quamera.camera.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.util.CameraLog;
import com.bririlin.quamera.util.ErrorLog;

import java.io.IOException;
import java.util.Arrays;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

@SuppressWarnings("UnusedDeclaration")
public class SurfaceTextureWrapper {

    private SurfaceTexture surfaceTexture;

    public Surface mSurface;

    private volatile boolean attached;
    private volatile boolean released;

    /**
     * Id of the GL context the texture is attached to; -1 until the first attach when built by the
     * sized constructor.
     */
    private int attachContextId;

    /**
     * size[0] holds the width and size[1] the height.
     */
    public int[] size;

    public SurfaceTextureWrapper(int width, int height) {
        attachContextId = -1;
        this.size = new int[2];
        this.size[0] = width;
        this.size[1] = height;
        // The following detach leaves the texture bound to no GL context until attachToGlContext
        // is called.
        surfaceTexture = new SurfaceTexture(0);
        // Producers drawing into mSurface get buffers of this size.
        surfaceTexture.setDefaultBufferSize(width, height);
        surfaceTexture.detachFromGLContext();
        mSurface = new Surface(surfaceTexture);
    }

    /**
     * released is set in finally, so even if release throws, the wrapper counts as released and
     * later texture calls do nothing. A null texture, possible after readJson, is also marked
     * released.
     */
    public final synchronized void release() {
        try {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                CameraLog.i("SurfaceTexture", "release texture (%s)", this);
            }
        } catch (Exception e) {
            // The exception is swallowed; the finally block still marks the wrapper released.
            return;
        } finally {
            released = true;
        }
    }

    public final synchronized boolean isValid() {
        return !released;
    }

    public final synchronized SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public final synchronized void updateTexImage() {
        if (released) {
            return;
        }
        // SurfaceTexture requires this on the thread that owns the GL context the texture is
        // attached to.
        surfaceTexture.updateTexImage();
    }

    public final synchronized void getTransformMatrix(float[] transformMatrix) {
        if (released) {
            return;
        }
        surfaceTexture.getTransformMatrix(transformMatrix);
    }

    public final synchronized boolean attachToGlContext(int glContextId, int gl_textureId) {
        if (released) {
            return false;
        }
        // Attaching again to the same context does nothing and returns true; a different context
        // first needs a detach, because a SurfaceTexture is attached to one context at a time.
        if (attached && attachContextId == glContextId) {
            return true;
        }
        if (attached) {
            surfaceTexture.detachFromGLContext();
        }
        long attachTime = System.nanoTime();
        // gl_textureId must name a texture in the current context. The elapsed time below is in
        // milliseconds: 2,500,000 ns divided by 1,000,000 gives 2.
        surfaceTexture.attachToGLContext(gl_textureId);
        Object[] logArgs = {(System.nanoTime() - attachTime) / 1000000L, toString()};
        try {
            // the message is only formatted, not written anywhere
            if (CameraLog.logger != null) {
                String.format("attachToGLContext (use:%d) Object:%s ", logArgs);
            }
        } catch (Exception e) {
            ErrorLog.logException("attachToGLContext (use:%d) Object:%s ", e);
        }
        // Records the new context so a repeated call with the same id returns early.
        attached = true;
        attachContextId = glContextId;
        return true;
    }

    @Override
    public String toString() {
        return "SurfaceTextureWrapper{" +
                "mSurfaceTexture=" + surfaceTexture +
                ", mHasAttach=" + attached +
                ", mHasRelease=" + released +
                ", mAttachContextId=" + attachContextId +
                ", mSize=" + Arrays.toString(size) +
                '}';
    }

    /**
     * Writes the fields as a JSON object, each name given by its numeric id.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != surfaceTexture) {
            // Field names are written as numeric ids that must match the case labels in readJson.
            optimizedJsonWriter.writeName(jsonWriter, 2059);
            Class<SurfaceTexture> textureClass = SurfaceTexture.class;
            SurfaceTexture texture = surfaceTexture;
            _GsonUtil.getTypeAdapter(gson, textureClass, texture).write(jsonWriter, texture);
        }
        if ((Object) this != this.mSurface) {
            optimizedJsonWriter.writeName(jsonWriter, 2505);
            Class<Surface> surfaceClass = Surface.class;
            Surface mSurface = this.mSurface;
            _GsonUtil.getTypeAdapter(gson, surfaceClass, mSurface).write(jsonWriter, mSurface);
        }
        optimizedJsonWriter.writeName(jsonWriter, 2536);
        // Flags and the context id are written as primitives; size goes through Gson's int[]
        // adapter.
        jsonWriter.value(attached);
        optimizedJsonWriter.writeName(jsonWriter, 2811);
        jsonWriter.value(released);
        optimizedJsonWriter.writeName(jsonWriter, 2070);
        jsonWriter.value(attachContextId);
        optimizedJsonWriter.writeName(jsonWriter, 2511);
        Class sizeClass = int[].class;
        int[] size = this.size;
        _GsonUtil.getTypeAdapter(gson, sizeClass, size).write(jsonWriter, size);
        jsonWriter.endObject();
    }

    /**
     * Reads the fields from a JSON object, each name given by its numeric id.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // nextFieldIndex maps the next name to its numeric id.
            int fieldId = optimizedJsonReader.nextFieldIndex(jsonReader);
            // Checked after the name, so it tells whether that field's value is JSON null.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 2059:
                    if (notNull) {
                        surfaceTexture = (SurfaceTexture) gson.getAdapter(SurfaceTexture.class).read(jsonReader);
                        // continue skips the nextNull at the loop's end, since the value has
                        // already been consumed.
                        continue;
                    }
                    surfaceTexture = null;
                    // A null object field clears the field, then break reaches nextNull, which
                    // consumes the null token.
                    break;
                case 2070:
                    if (notNull) {
                        try {
                            attachContextId = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            // A value that nextInt cannot parse as an int is rethrown as a JSON
                            // syntax error.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A null for a primitive field keeps the current value; on an instance from
                    // the no-arg constructor, attachContextId stays 0.
                    break;
                case 2505:
                    if (notNull) {
                        mSurface = (Surface) gson.getAdapter(Surface.class).read(jsonReader);
                        continue;
                    }
                    mSurface = null;
                    break;
                case 2511:
                    if (notNull) {
                        size = (int[]) gson.getAdapter(int[].class).read(jsonReader);
                        continue;
                    }
                    size = null;
                    break;
                case 2536:
                    if (notNull) {
                        attached = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    break;
                case 2811:
                    if (notNull) {
                        released = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    break;
                default:
                    // Unknown ids are skipped, so extra fields do not stop reading.
                    jsonReader.skipValue();
                    continue;
            }
            // Consumes the null token for every case that broke out of the switch.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * Leaves every field at its default: no texture, no surface, size null and attachContextId 0.
     * readJson fills them in.
     */
    public SurfaceTextureWrapper() {}

}
