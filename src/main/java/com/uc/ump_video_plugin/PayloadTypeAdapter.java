/*
 * Gson adapter for StatusBarHelper that leaves the field-level JSON to the helper itself. write
 * calls the helper's toJson with the stored Gson and _OptimizedJsonWriter. read creates a new
 * StatusBarHelper and fills it through fromJson with the _OptimizedJsonReader. Null maps to JSON
 * null in both directions.
 */
package com.uc.ump_video_plugin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PayloadTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PayloadTypeAdapter(Gson gson,
                              proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                              proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        if (object == null) {
            out.nullValue();
            return;
        }

        // A non-null value of any other class fails this cast with ClassCastException.
        StatusBarHelper value = (StatusBarHelper) object;
        value.toJson(gson, out, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed with skipValue, so the reader has moved past it before null is
        // returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        StatusBarHelper object = new StatusBarHelper();

        object.fromJson(gson, in, optimizedJsonReader);

        return object;
    }
}
