package com.uc.platform.home.publisher.selector.preview;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.f;

/**
 * Gson adapter that delegates a PreviewFragment to its own toJson and fromJson, passing along the
 * shared name-table reader and writer.
 */
public final class PreviewTypeAdapter
    extends TypeAdapter implements f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public PreviewTypeAdapter(Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object jsonSerializable)
        throws IOException {
        // A null fragment is written as JSON null rather than an empty object.
        if (jsonSerializable == null) {
            writer.nullValue();
        } else {
            ((PreviewFragment) jsonSerializable).toJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader)
        throws IOException {
        // A JSON null is consumed and gives null, so fromJson only ever starts at an object.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PreviewFragment jsonSerializable = new PreviewFragment();
        jsonSerializable.fromJson(gson, reader, optimizedJsonReader);
        return jsonSerializable;
    }
}
