/*
 * Gson TypeAdapter that converts CacheListBinding objects to JSON and back. It does not touch
 * fields itself: it hands the Gson instance and the reader or writer helper stored at construction
 * to the binding's own toJson or fromJson. A JSON null maps to a Java null in both directions.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class ActionTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ActionTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // A null value becomes a JSON null. Any other value must be a CacheListBinding, or the
        // cast throws ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((CacheListBinding) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // The null token is consumed before returning, so the reader ends up positioned just past
        // it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // A new instance from the no-argument constructor is filled in by fromJson and then
            // returned.
            CacheListBinding binding = new CacheListBinding();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
