/*
 * Serializes UlogPlugin for Gson. Because the plugin keeps no fields, a non-null value is written
 * as an empty JSON object and read back by creating a new instance and letting readFields consume
 * and discard the object's contents. JSON null maps to a null reference in both directions.
 */
package com.uc.platform.flutter.ulog;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class UlogTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public UlogTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        // UlogPlugin has no serialized fields, so an empty object is written
        UlogPlugin ulogPlugin = (UlogPlugin) obj;
        Gson gson = this.gson;
        _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        writer.beginObject();
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Null is consumed with skipValue so the stream moves past it before null is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Any other token must open an object, since readFields calls beginObject and then skips
        // each member.
        UlogPlugin ulogPlugin = new UlogPlugin();
        ulogPlugin.readFields(this.gson, reader, this.optimizedJsonReader);
        return ulogPlugin;
    }
}
