/*
 * Converts RatioListAdapter objects to and from JSON for Gson by handing the field work to the
 * adapter's own writeFields and readFields, together with the optimized writer or reader given at
 * construction. A null object is written as JSON null, and a JSON null reads back as null.
 */
package com.uc.platform.home.publisher.editor.clip.view.ratio;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Gson type adapter for {@link RatioListAdapter}.
 */
public final class RatioAdapterTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * Passed on so that writeFields and readFields can look up nested type adapters for the list
     * and listener fields.
     */
    private Gson gson;

    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter   optimizedJsonWriter;

    public RatioAdapterTypeAdapter(Gson gson,
                                   _OptimizedJsonReader optimizedJsonReader,
                                   _OptimizedJsonWriter   optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    @Override
    public final void write(JsonWriter jsonWriter,
                            Object     object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
        }
        else {
            RatioListAdapter adapter = (RatioListAdapter)object;

            adapter.writeFields(gson, jsonWriter, optimizedJsonWriter);
        }
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Peeking does not consume the token, so for an object the reader still sits at the
        // opening brace when readFields calls beginObject.
        JsonToken jsonToken = jsonReader.peek();
        if (jsonToken == JsonToken.NULL) {
            jsonReader.skipValue();

            return null;
        }
        else {
            RatioListAdapter adapter = new RatioListAdapter();

            adapter.readFields(gson, jsonReader, optimizedJsonReader);

            return adapter;
        }
    }
}
