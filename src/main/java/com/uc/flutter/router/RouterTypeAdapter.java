/*
 * Gson TypeAdapter for RouterPlugin: a non-null plugin is written as an empty JSON object, and
 * reading builds a fresh RouterPlugin whose $readFields skips every field. JSON null maps to null
 * in both directions.
 */
package com.uc.flutter.router;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class RouterTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public RouterTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        // The cast throws ClassCastException for any other type; nothing from the instance is
        // written.
        RouterPlugin routerPlugin = (RouterPlugin)object;
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter nameWriter = this.optimizedJsonWriter;
        // RouterPlugin holds no fields to write, so every non-null plugin is written as {}.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and returns null, so no plugin is created.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        RouterPlugin routerPlugin = new RouterPlugin();
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonReader fieldIndexReader = this.optimizedJsonReader;
        // Consumes the whole object, so the reader ends up after its closing brace.
        routerPlugin.$readFields(gson, jsonReader, fieldIndexReader);
        return routerPlugin;
    }
}
