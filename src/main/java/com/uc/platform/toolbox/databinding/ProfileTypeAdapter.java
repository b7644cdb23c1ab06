/*
 * Gson TypeAdapter that reads and writes UpgradeButtonsBinding objects. Both directions are
 * delegated to the binding, which receives the Gson instance and the helper reader or writer
 * stored in the constructor. Java null and a JSON null token map to each other.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class ProfileTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ProfileTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // Null writes a JSON null. Any other value is cast to UpgradeButtonsBinding and throws
        // ClassCastException if it is another type.
        if (value == null) {
            out.nullValue();
        } else {
            ((UpgradeButtonsBinding) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // The null token is consumed so the reader moves past it before null is returned.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // A blank instance is populated by fromJson and returned to the caller.
            UpgradeButtonsBinding binding = new UpgradeButtonsBinding();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
