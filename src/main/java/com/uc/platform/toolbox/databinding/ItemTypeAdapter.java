/*
 * Gson TypeAdapter whose values are DeployTestFragmentBindingImpl instances. Serialization and
 * parsing are passed to the binding's toJson and fromJson, together with the Gson instance and
 * reader or writer helper captured by the constructor. The adapter itself handles only the null
 * case, in both directions.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class ItemTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ItemTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // A null value produces a JSON null. A non-null value is cast to
        // DeployTestFragmentBindingImpl, and the wrong type throws ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((DeployTestFragmentBindingImpl) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // A JSON null is consumed, not skipped, so the stream position stays correct for the
        // caller.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // A new binding is created, filled by fromJson and returned.
            DeployTestFragmentBindingImpl binding = new DeployTestFragmentBindingImpl();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
