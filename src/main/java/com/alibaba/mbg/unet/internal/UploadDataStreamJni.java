/*
 * Connects native upload requests to a Java Delegate. Native code calls readData, rewind and
 * onUploadDataStreamDestroyed, and the delegate reports each result through the UploadDataSink
 * methods, which this class passes on to the delegate unchanged. The native* methods forward
 * adapter handles and results to UNetNative. nativeAttachUploadDataToRequest passes this object
 * itself, so native code can call back into it. toJson and fromJson write and read only the
 * delegate, under one numeric field index.
 */
package com.alibaba.mbg.unet.internal;

import android.annotation.SuppressLint;

import com.alibaba.mbg.unet.Api;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.nio.ByteBuffer;

import unet.org.chromium.base.annotations.CalledByNative;
import unet.org.chromium.base.annotations.JNINamespace;
import unet.org.chromium.base.annotations.NativeClassQualifiedName;

@JNINamespace("unet")
@Api
public final class UploadDataStreamJni implements UploadDataSink {
    @Api
    public interface Delegate extends UploadDataSink {
        void readData(ByteBuffer buffer);
        void rewind();
        void onUploadDataStreamDestroyed();
    }

    /**
     * Every forwarding method uses this without a null check, so it must be set before native code
     * or a sink method calls in.
     */
    public Delegate mDelegate;

    public UploadDataStreamJni(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Each sink method passes straight through; the class keeps no state or result tracking of its
     * own.
     */
    @Override
    public final void onRewindError(Exception error) {
        mDelegate.onRewindError(error);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final void onReadSucceeded(boolean finalChunk) {
        mDelegate.onReadSucceeded(finalChunk);
    }

    @Override
    public final void onReadError(Exception error) {
        mDelegate.onReadError(error);
    }

    @Override
    public final void onRewindSucceeded() {
        mDelegate.onRewindSucceeded();
    }

    /**
     * The buffer comes from native code, and the delegate is expected to report the outcome
     * through onReadSucceeded or onReadError.
     */
    @CalledByNative
    final void readData(ByteBuffer buffer) {
        mDelegate.readData(buffer);
    }

    @CalledByNative
    final void rewind() {
        mDelegate.rewind();
    }

    @CalledByNative
    final void onUploadDataStreamDestroyed() {
        mDelegate.onUploadDataStreamDestroyed();
    }

    // Used by UploadDataStreamJniAdapter when reading from JSON.
    public UploadDataStreamJni() {}

    /**
     * Reads the object one field at a time until it ends, and hands each name, mapped to an index,
     * to fromJsonField.
     */
    public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    /**
     * Any index other than the delegate's is skipped. A JSON null clears mDelegate and consumes
     * the token; any other value is read with Gson's adapter for the Delegate interface.
     */
    protected final void fromJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;
        // 2588 is the field index of "mDelegate"
        if (fieldIndex != 2588) {
            jsonReader.skipValue();
            return;
        }
        if (isNotNull) {
            mDelegate = (Delegate) gson.getAdapter(Delegate.class).read(jsonReader);
            return;
        }
        mDelegate = null;
        jsonReader.nextNull();
    }

    public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    protected final void toJsonBody(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // A null delegate is left out entirely rather than written as null, so reading the object
        // back leaves mDelegate at its default null.
        if (this.mDelegate != null) {
            optimizedJsonWriter.writeName(jsonWriter, 2588);
            Class<Delegate> delegateClass = Delegate.class;
            Delegate mDelegate = this.mDelegate;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, delegateClass, mDelegate).write(jsonWriter, mDelegate);
        }
    }

    @NativeClassQualifiedName("UploadDataStreamAdapter")
    public final void nativeOnRewindSucceeded(long jniAdapter) { UNetNative.onUploadRewindSucceeded(jniAdapter); }
    @NativeClassQualifiedName("UploadDataStreamAdapter")
    public final void nativeOnReadSucceeded(long jniAdapter, int bytesRead, boolean finalChunk) { UNetNative.onUploadReadSucceeded(jniAdapter, bytesRead, finalChunk); }
    @NativeClassQualifiedName("UploadDataStreamAdapter")
    public final void nativeDestroy(long jniAdapter) { UNetNative.destroyUpload(jniAdapter); }
    /**
     * Passes this object with both handles to UNetNative and returns whatever long value comes
     * back.
     */
    public final long nativeAttachUploadDataToRequest(long urlRequestAdapter, long jniAdapter) { return UNetNative.attachUploadData(this, urlRequestAdapter, jniAdapter); }
}
