/*
 * Converts PermissionRequest objects to and from JSON for Gson. A null value and a JSON null map
 * to each other; any other value is written or filled by the request's own writeJson and readJson,
 * using the Gson, reader and writer stored at construction.
 */
package com.app.permission.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PermissionRequestAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PermissionRequestAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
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
        PermissionRequest permissionRequest = (PermissionRequest)object;
        permissionRequest.writeJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The no-argument constructor leaves the result sets null and sdkVersion and
        // grantResultCode at 0, so only what readJson finds in the JSON is set.
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.readJson(this.gson, jsonReader, this.optimizedJsonReader);
        return permissionRequest;
    }
}
