/*
 * Gson TypeAdapter for LogListBinding values. The binding's own toJson and fromJson do the
 * conversion, using the Gson instance and the reader or writer helper captured at construction. A
 * null on either side is passed through as null.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class ThemeTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ThemeTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        // A null value becomes a JSON null. A value that is not a LogListBinding throws
        // ClassCastException at the cast.
        if (value == null) {
            out.nullValue();
        } else {
            ((LogListBinding) value).toJson(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // The null token is consumed so the stream position stays correct for the caller.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // A new LogListBinding is filled in by fromJson and then returned.
            LogListBinding binding = new LogListBinding();
            binding.fromJson(this.gson, in, this.optimizedJsonReader);
            return binding;
        }
    }
}
