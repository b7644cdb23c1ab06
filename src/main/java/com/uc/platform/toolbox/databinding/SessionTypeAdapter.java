/*
 * Gson TypeAdapter for FragmentTestCmsBinding. Writing calls the binding's toJson and reading
 * calls fromJson on a new instance. Each call receives the Gson instance and the optimized helper
 * saved at construction. A Java null and a JSON null correspond in both directions.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class SessionTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public SessionTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // A null value is written as a JSON null. A non-null value of any type other than
        // FragmentTestCmsBinding fails the cast with ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((FragmentTestCmsBinding) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // The null token is consumed before returning so the reader stays in step with the stream.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // A new binding is filled by fromJson and then returned.
            FragmentTestCmsBinding binding = new FragmentTestCmsBinding();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
