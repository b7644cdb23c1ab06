/*
 * Converts MultiPermissionRequest objects to and from JSON for Gson. A null value maps to JSON
 * null in both directions. Any other value is written or filled by the request's own writeJson and
 * readJson, using the Gson, reader and writer stored at construction.
 */
package com.app.permission.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ForegroundPermissionAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ForegroundPermissionAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // Writing null as a JSON null keeps the value readable by read, which turns it back into
        // null.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        MultiPermissionRequest multiPermissionRequest = (MultiPermissionRequest)object;
        multiPermissionRequest.writeJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The instance comes from the no-argument constructor and is then filled in place by
        // readJson.
        MultiPermissionRequest multiPermissionRequest = new MultiPermissionRequest();
        multiPermissionRequest.readJson(this.gson, jsonReader, this.optimizedJsonReader);
        return multiPermissionRequest;
    }
}
