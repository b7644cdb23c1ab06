/*
 * A Gson TypeAdapter that writes a FallbackHttpEngine through the engine's own toJson and builds a
 * new engine through fromJson. It passes along the Gson instance and the reader and writer helpers
 * given at construction, and JSON null maps to a null object in both directions.
 */
package com.uc.base.net.unet.fallback;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedFallbackHttpEngineTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedFallbackHttpEngineTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj)
            throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((FallbackHttpEngine) obj).toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed so the reader is left positioned after it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        } else {
            // A default-constructed engine whose NetEngine fields are then filled from the JSON
            // object.
            FallbackHttpEngine fallbackHttpEngine = new FallbackHttpEngine();
            fallbackHttpEngine.fromJson(gson, jsonReader, optimizedJsonReader);
            return fallbackHttpEngine;
        }
    }
}
