/*
 * Lets Gson convert FeedsStaggerTopicCardBindingImpl objects to and from JSON, mapping null to
 * null both ways. write calls toJsonWithState and read calls fromJsonWithState, each given the
 * Gson instance and one of the helpers held in the fields.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for FeedsStaggerTopicCardBindingImpl. It passes the stored reader and writer on to the
 * binding, which does the field work.
 */
public final class FeedItemAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    /**
     * Only write uses this helper; it supplies the property name for each index toJsonWithState
     * emits.
     */
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FeedItemAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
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
        ((FeedsStaggerTopicCardBindingImpl)object).toJsonWithState(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed with skipValue and gives null, never an empty binding.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // fromJsonWithState fills this freshly built binding directly from the stream.
        FeedsStaggerTopicCardBindingImpl binding = new FeedsStaggerTopicCardBindingImpl();
        binding.fromJsonWithState(this.gson, jsonReader, this.optimizedJsonReader);
        return binding;
    }
}
