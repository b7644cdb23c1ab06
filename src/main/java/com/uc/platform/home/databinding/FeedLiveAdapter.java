/*
 * Gives Gson a way to turn FragmentFeedTopicSuqareBindingImpl into a JSON value and back. Java
 * null and JSON null stand for each other; non-null values are handed to the binding with the Gson
 * instance and the name or index helper stored in the fields.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for FragmentFeedTopicSuqareBindingImpl. Writing uses writeFields13, while reading uses
 * readFields, so the two names differ.
 */
public final class FeedLiveAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    /**
     * Passed on to the binding on every call so it can look up adapters for its values.
     */
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FeedLiveAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null object is written as a JSON null; any other object must be a
        // FragmentFeedTopicSuqareBindingImpl, or the cast throws ClassCastException.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((FragmentFeedTopicSuqareBindingImpl)object).writeFields13(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Without this peek a JSON null would reach readFields instead of coming back as a plain
        // null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Each non-null read builds a fresh binding, so state from earlier reads is never carried
        // over.
        FragmentFeedTopicSuqareBindingImpl binding = new FragmentFeedTopicSuqareBindingImpl();
        binding.readFields(this.gson, jsonReader, this.optimizedJsonReader);
        return binding;
    }
}
