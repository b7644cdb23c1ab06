/*
 * Gson TypeAdapter that maps MessageTestBinding objects to JSON and back. Field handling belongs
 * to the binding's toJson and fromJson, which receive the Gson instance and the reader or writer
 * helper kept from the constructor. A JSON null and a Java null correspond in both directions.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class TabTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public TabTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // Null produces a JSON null. Any other value must be a MessageTestBinding, or the cast
        // throws ClassCastException.
        if (value == null) {
            out.nullValue();
        } else {
            ((MessageTestBinding) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // nextNull consumes the null token so the reader advances past it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // A blank instance from the no-argument constructor is filled by fromJson and
            // returned.
            MessageTestBinding binding = new MessageTestBinding();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
