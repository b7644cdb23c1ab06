/*
 * Converts OutputBufferInfo objects to and from JSON for Gson. A null value and a JSON null map to
 * each other. Other values are written and filled by the object's own writeJson and readJson,
 * using the Gson, reader and writer stored at construction.
 */
package com.app.permission.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PermissionItemAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PermissionItemAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // Emitting a JSON null here matches read, which returns null for that token.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        OutputBufferInfo outputBufferInfo = (OutputBufferInfo)object;
        outputBufferInfo.writeJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The peek happens before the object is created, so a null token yields null and no
        // OutputBufferInfo is built.
        OutputBufferInfo outputBufferInfo = new OutputBufferInfo();
        outputBufferInfo.readJson(this.gson, jsonReader, this.optimizedJsonReader);
        return outputBufferInfo;
    }
}
