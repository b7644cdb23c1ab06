/*
 * Lets Gson serialise CameraInfo through CameraInfo's own writeTo and readFrom. The adapter keeps
 * the Gson instance and the optimized reader and writer it was built with. It passes them into
 * each call, so CameraInfo's nested fields are handled with the same ones.
 */
package com.bririlin.quamera.camera.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Raw TypeAdapter that delegates to CameraInfo's own writeTo and readFrom. Objects passed to
 * write must be CameraInfo or null, or the cast fails.
 */
public final class CameraInfoTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {


    /**
     * Passed to CameraInfo so it can look up adapters for its own fields.
     */
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public  CameraInfoTypeAdapter(Gson gson,
                                  proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                  proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson               = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    @Override
    public final void write(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }
        CameraInfo cameraInfo = (CameraInfo)object;
        cameraInfo.writeTo(gson, writer, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // skipValue consumes the null token so the reader stays positioned on the next value.
            reader.skipValue();
            return null;
        }
        // A fresh CameraInfo is made per call; readFrom then expects a JSON object at the reader.
        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.readFrom(gson, reader, optimizedJsonReader);
        return cameraInfo;
    }
}
