/*
 * Gson adapter for StartUpPlugin. Writing emits an empty JSON object for any non-null plugin, and
 * reading constructs a new StartUpPlugin and lets readFields consume the object's properties. JSON
 * null and Java null map to each other, and the Gson instance and field-name reader and writer
 * given to the constructor are kept for these calls.
 */
package com.uc.platform.flutter.startup;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class StartUpPluginTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public StartUpPluginTypeAdapter(Gson gson, _OptimizedJsonReader optimizedReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        StartUpPlugin startUpPlugin = (StartUpPlugin) object;
        Gson gson = this.gson;
        _OptimizedJsonWriter nameWriter = this.optimizedJsonWriter;
        // Nothing is written between the braces, so every non-null plugin serializes as {}.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Constructing a StartUpPlugin registers the shared watcher with Watchers again, so every
        // read has that side effect.
        StartUpPlugin object = new StartUpPlugin();
        object.readFields(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
