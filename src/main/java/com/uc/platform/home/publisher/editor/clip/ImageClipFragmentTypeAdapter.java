/*
 * Gson adapter that maps ImageClipFragment to and from JSON by delegating to the fragment's own
 * field writer and reader. It passes along the Gson instance and the optimized reader and writer
 * it was built with. JSON null maps to null in both directions.
 */
package com.uc.platform.home.publisher.editor.clip;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ImageClipFragmentTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ImageClipFragmentTypeAdapter(
            Gson argGson,
            proguard.optimize.gson._OptimizedJsonReader argOptimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter argOptimizedJsonWriter) {
        this.gson = argGson;
        this.optimizedJsonReader = argOptimizedJsonReader;
        this.optimizedJsonWriter = argOptimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((ImageClipFragment) value).writeFields5(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A fresh fragment starts with currentIndex -1, and readFields overwrites only the fields
        // present in the JSON.
        Object resultSerializer = new ImageClipFragment();
        ((ImageClipFragment) resultSerializer).readFields(this.gson, in, this.optimizedJsonReader);
        return resultSerializer;
    }
}
