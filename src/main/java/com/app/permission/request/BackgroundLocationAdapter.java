/*
 * Converts BackgroundLocationRequest objects to and from JSON for Gson. It handles JSON null
 * itself and passes the object body to the request's own writeJson and readJson. The Gson
 * instance, reader and writer given at construction are kept and handed unchanged to each of those
 * calls.
 */
package com.app.permission.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BackgroundLocationAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public BackgroundLocationAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null object becomes a JSON null rather than an empty object, so read can map it back
        // to null.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        BackgroundLocationRequest backgroundLocationRequest = (BackgroundLocationRequest)object;
        backgroundLocationRequest.writeJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token must be consumed before returning, or the enclosing reader would be left
        // positioned on it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        BackgroundLocationRequest backgroundLocationRequest = new BackgroundLocationRequest();
        backgroundLocationRequest.readJson(this.gson, jsonReader, this.optimizedJsonReader);
        return backgroundLocationRequest;
    }
}
