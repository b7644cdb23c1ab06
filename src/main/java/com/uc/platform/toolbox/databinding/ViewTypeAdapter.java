/*
 * Gson TypeAdapter for ScannerBindingImpl. Writing delegates to the binding's toJson, and reading
 * delegates to fromJson on a new instance. Both pass the Gson instance and the helper reader or
 * writer saved at construction. A Java null and a JSON null map to each other.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class ViewTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ViewTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // A null value writes a JSON null. A non-null value of any type other than
        // ScannerBindingImpl fails the cast with ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((ScannerBindingImpl) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // The null token is consumed before returning so the reader is left just past it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // A blank ScannerBindingImpl is populated by fromJson and returned.
            ScannerBindingImpl binding = new ScannerBindingImpl();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
