/*
 * Gson adapter for PreviewFragment that wraps the fragment's own toJson and fromJson with null
 * handling, reusing the Gson instance and optimized reader and writer given at construction.
 */
package com.uc.platform.home.publisher.selector.preview;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PreviewTypeAdapter
    extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PreviewTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object jsonSerializable)
        throws IOException {
        // A null fragment is written as JSON null.
        if (jsonSerializable == null) {
            writer.nullValue();
        } else {
            ((PreviewFragment) jsonSerializable).toJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader)
        throws IOException {
        // A JSON null is consumed and yields null. Otherwise a fragment built with the implicit
        // no-argument constructor is filled by fromJson, with no Android lifecycle call involved.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PreviewFragment jsonSerializable = new PreviewFragment();
        jsonSerializable.fromJson(gson, reader, optimizedJsonReader);
        return jsonSerializable;
    }
}
