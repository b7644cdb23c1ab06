/*
 * Gson TypeAdapter for SecurityGuardBindingImpl values. Writing and reading both delegate to the
 * binding, which receives the Gson instance and the helper reader or writer kept from the
 * constructor. A null object is written as a JSON null, and a JSON null token reads back as null.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class ConfigTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ConfigTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // Null is written as a JSON null. A non-null value of any type other than
        // SecurityGuardBindingImpl fails the cast with ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((SecurityGuardBindingImpl) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // nextNull consumes the null token, so the next field or element can be read correctly.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // The empty binding is populated by fromJson and is returned as the result.
            SecurityGuardBindingImpl binding = new SecurityGuardBindingImpl();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
