/*
 * Converts RequestOwner.Request for Gson. write emits an empty JSON object for any non-null
 * request and records none of its fields. read returns null for JSON null and otherwise builds a
 * new Request whose readJson consumes the value.
 */
package com.uc.apollo.media.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class RequestAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public RequestAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
        }
        else {
            // The cast makes a non-Request argument fail with ClassCastException before the empty
            // object is begun.
            RequestOwner.Request impl = (RequestOwner.Request)object;
            Gson gson = this.gson;
            _OptimizedJsonWriter named = this.optimizedJsonWriter;
            // No fields are serialized; an empty object is written.
            writer.beginObject();

            // For a request in any state, the output is just {}.
            writer.endObject();
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The JSON null is consumed so the reader moves past it before null is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            RequestOwner.Request impl = new RequestOwner.Request();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
