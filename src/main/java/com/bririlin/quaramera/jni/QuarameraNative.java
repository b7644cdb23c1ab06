/*
 * Wraps a native handle. create loads the "quaramera" library once, calls nativeInit and returns
 * an instance holding the handle, or null when nativeInit returns 0. Apart from nativeInit and
 * nativeBWFilter, every static native method takes the handle as its first argument, so callers
 * pass nativeHandle explicitly. writeJson and readJson let QuarameraNativeTypeAdapter store and
 * restore the handle and the initialized flag as a JSON object whose names are
 * _OptimizedJsonWriter and _OptimizedJsonReader indexes.
 */
package com.bririlin.quaramera.jni;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class QuarameraNative {

    /**
     * Nonzero for instances from create. It is 0 for instances from the no-arg constructor until
     * readJson sets it.
     */
    public long nativeHandle;
    /**
     * Set only after System.loadLibrary returns, so a failed load leaves it false and the next
     * call tries again.
     */
    private static boolean sLibraryLoaded = false;
    /**
     * True for instances built by create; otherwise false unless readJson restores it.
     */
    private boolean initialized;

    public @interface INT_PARAM_NAME {
    }

    /**
     * Reachable only from create, which passes a nonzero handle.
     */
    private QuarameraNative(long nativeHandle) {
        initialized = true;
        this.nativeHandle = nativeHandle;
    }

    /**
     * Any Throwable from the load, including UnsatisfiedLinkError, is printed instead of thrown,
     * so create still goes on to call nativeInit.
     */
    public static void loadLibrary() {
        try {
            if (!sLibraryLoaded) {
                System.loadLibrary("quaramera");
                sLibraryLoaded = true;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static QuarameraNative create(long context, int output, int width, int height, boolean renderTodefaultFbo) {
        new StringBuilder("java create ").append(context).append(" outTextureId :").append(output).append("\uff08").append(width).append(", ").append(height).append(")");
        try {
            loadLibrary();
        } catch (Exception e) {
            throw e;
        }
        long handle = nativeInit(context, output, width, height, renderTodefaultFbo);
        // A 0 handle marks a failed nativeInit, so the caller gets null rather than an instance
        // and must check for it.
        if (handle == 0) {
            return null;
        }
        return new QuarameraNative(handle);
    }

    /**
     * Writes the handle under index 2906 through the Gson adapter from _GsonUtil.getTypeAdapter,
     * then writes the boolean directly under 3585; readJson expects these same two indexes.
     */
    public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        optimizedJsonWriter.writeName(writer, 2906);
        Class<Long> handleType = long.class;
        Long handle = nativeHandle;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, handleType, handle).write(writer, handle);
        optimizedJsonWriter.writeName(writer, 3585);
        writer.value(initialized);
        writer.endObject();
    }

    /**
     * Fields may come in any order. Index 2906 fills nativeHandle, 3585 fills initialized, and any
     * other index has its value skipped. A JSON null for either known field is consumed by
     * nextNull and leaves the field unchanged.
     */
    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // field index resolved by the optimized name table
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            boolean hasValue;
            // keeps peeking for as long as the field index is 704
            do {
                hasValue = reader.peek() != JsonToken.NULL;
            } while (fieldIndex == 704);
            if (fieldIndex != 2906) {
                if (fieldIndex != 3585) {
                    reader.skipValue();
                    continue;
                }
                if (hasValue) {
                    initialized = gson.getAdapter(Boolean.class).read(reader);
                    continue;
                }
            } else if (hasValue) {
                // hasValue has already excluded JSON null, so the Long unboxed here comes from an
                // actual number token.
                nativeHandle = gson.getAdapter(Long.class).read(reader);
                continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Used by QuarameraNativeTypeAdapter.read, which then calls readJson; until then nativeHandle
     * is 0 and initialized is false.
     */
    public QuarameraNative() {
    }

    public static native void nativeRender(long nativeHandle, int inputTextureId, int targetWidth, int targetHeight, long timestampNs);
    public static native float[] nativeGetDetectPoints(long nativeHandle);
    public static native int nativeAddCallback(long nativeHandle, String method, Object object, Class<?> returnType);
    public static native long nativeInit(long context, int outTextureId, int width, int height, boolean renderTodefaultFbo);
    public static native void nativeDestroy(long nativeHandle);
    public static native int nativeInitUPipe(long nativeHandle, Context context, final String path);
    public static native int nativeSetAlgGraph(long nativeHandle, String graphName, String json);
    public static native int nativeStartAlg(long nativeHandle);
    public static native int nativeStopAlg(long nativeHandle);

    public static native long nativeGetCameraInput(long nativeHandle);
    public static native long nativeGetDisplayFilter(long nativeHandle);
    public static native long nativeGetCameraRawContext(long nativeHandle);
    /**
     * Unlike the other handle-taking natives, the handle here is the second argument, after the
     * input bitmap.
     */
    public static native Bitmap nativeBWFilter(Bitmap in, long handle, IQurameraFilterCallBack callBack);

    /**
     * The name argument carries the INT_PARAM_NAME annotation, which declares no elements.
     */
    public static native int nativeUpdateIntValueParam(long nativeHandle, @INT_PARAM_NAME String name, int value);
}
