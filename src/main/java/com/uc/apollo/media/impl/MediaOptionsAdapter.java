/*
 * Converts MediaOptionsOwner.MediaOptions for Gson. Writing emits an empty JSON object for every
 * non-null instance, whatever its fields hold. Reading turns JSON null into null and otherwise
 * builds a new instance whose readJson consumes the value.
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

public final class MediaOptionsAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public MediaOptionsAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            MediaOptionsOwner.MediaOptions impl = (MediaOptionsOwner.MediaOptions)object;
            Gson gson = this.gson;
            _OptimizedJsonWriter named = this.optimizedJsonWriter;
            // No fields are serialized; an empty object is written.
            writer.beginObject();

            // For example, any non-null MediaOptions, whatever its state, serializes as {}.
            writer.endObject();
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Null handling mirrors write: a JSON null is consumed and yields null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            // The deserialized fields come only from readJson on this new object.
            MediaOptionsOwner.MediaOptions impl = new MediaOptionsOwner.MediaOptions();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
