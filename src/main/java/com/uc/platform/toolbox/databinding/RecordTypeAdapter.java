/*
 * Serves as the Gson TypeAdapter for LoginWithSmsCodeBindingImpl. It keeps the Gson instance and
 * the reader and writer helpers given to its constructor, and passes them on for every call. Null
 * values are handled locally: a Java null is written as a JSON null, and a JSON null is read as
 * null.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for LoginWithSmsCodeBindingImpl; field encoding is delegated to the binding's own
 * toJson and fromJson.
 */
public final class RecordTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public RecordTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // Outside the null case, the value must be a LoginWithSmsCodeBindingImpl, or the cast
        // throws ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((LoginWithSmsCodeBindingImpl) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // Peeking lets a null token be consumed with nextNull before anything is constructed.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // Each successful read returns a new instance built with the no-argument constructor
            // and filled by fromJson.
            LoginWithSmsCodeBindingImpl binding = new LoginWithSmsCodeBindingImpl();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
