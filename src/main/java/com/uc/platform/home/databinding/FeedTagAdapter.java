/*
 * Lets Gson turn ItemHomeBindingImpl objects into JSON values and back, with null passing through
 * unchanged both ways. Field handling for non-null values sits in the binding, reached with the
 * Gson instance and the name writer or field-index reader stored here.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for ItemHomeBindingImpl. It passes the stored reader and writer on to
 * writeToJsonWithFlags and readFromJsonWithFlags.
 */
public final class FeedTagAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    /**
     * Only read uses this; it maps property names to the indexes readFromJsonWithFlags dispatches
     * on.
     */
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FeedTagAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null object is written as a JSON null and never reaches writeToJsonWithFlags.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((ItemHomeBindingImpl)object).writeToJsonWithFlags(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and yields null instead of an empty binding.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A new binding is built for each non-null value and filled from the stream.
        ItemHomeBindingImpl binding = new ItemHomeBindingImpl();
        binding.readFromJsonWithFlags(this.gson, jsonReader, this.optimizedJsonReader);
        return binding;
    }
}
