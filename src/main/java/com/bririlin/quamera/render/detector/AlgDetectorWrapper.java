/*
 * Wraps a FrameDetector and passes start, listener registration and release on to it, so one
 * object serves as both a frame detector and a render expansion. The delegate is built only on
 * KITKAT or later. Below that, or after the no-argument constructor, it stays null unless
 * readFields sets it, and then every forwarded call does nothing. The render hook process returns
 * its input texture unchanged, and destroy maps to release.
 */
package com.bririlin.quamera.render.detector;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.render.expansion.RenderExpansion;
import com.bririlin.quamera.render.texture.TextureInfo;

import java.io.IOException;

public class AlgDetectorWrapper implements FrameDetector, RenderExpansion {
    @NonNull
    @Override
    public TextureInfo process(@NonNull TextureInfo textureInfo, long timestamp) {
        return textureInfo;
    }

    /**
     * Null below KITKAT or when built without a Context; every forwarding method checks it before
     * calling.
     */
    private FrameDetector delegate;

    public AlgDetectorWrapper(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            delegate = new AlgTextureConsumer(context);
        } else {
            delegate = null;
        }
    }

    /**
     * Leaves delegate null; readFields is the only way this instance gets one.
     */
    public AlgDetectorWrapper() {}

    @Override
    public void start(EGLContext eglContext, int textureId, int width, int height, long timestamp) {
        if (delegate != null) {
            delegate.start(eglContext, textureId, width, height, timestamp);
        }
    }

    @Override
    public void setCpuDataListener(CpuDataListener dataListener) {
        if (delegate != null) {
            delegate.setCpuDataListener(dataListener);
        }
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public void destroy() {
        release();
    }

    /**
     * Writes a one-field object holding the delegate under field id 1393, using an adapter chosen
     * from FrameDetector and the delegate's runtime value.
     */
    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        jsonWriter.beginObject();
        if (this != this.delegate) {
            nameWriter.writeName(jsonWriter, 1393);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameDetector.class, this.delegate).write(jsonWriter, this.delegate);
        }
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = nameReader.nextFieldIndex(jsonReader);
            // The null test comes before the id test so that a JSON null under 1393 can be
            // consumed with nextNull and clear the delegate.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (fieldId != 1393) {
                // Values under any other id are skipped, so extra keys do not break reading.
                jsonReader.skipValue();
                continue;
            }
            if (notNull) {
                delegate = (FrameDetector) gson.getAdapter(FrameDetector.class).read(jsonReader);
                continue;
            }
            delegate = null;
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }
}
