/*
 * A Gson TypeAdapter for ProgressResponseBody. It holds the Gson instance and the optimized reader
 * and writer, and passes them to the body's own writeJson and readJson. It handles JSON null
 * itself in both directions.
 */
package com.uc.platform.framework.glide.widget.progress;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ProgressResponseBodyTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;


    public ProgressResponseBodyTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    final public void write(JsonWriter out, Object value) throws IOException {
        // A null body is written as JSON null and writeJson is not called.
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any non-null value that is not a ProgressResponseBody fails here with
        // ClassCastException.
        ProgressResponseBody obj = (ProgressResponseBody) value;
        obj.writeJson(gson, out, optimizedJsonWriter);
    }

    @Override
    final public Object read(JsonReader in) throws IOException {
        // A JSON null token is consumed and yields null, so no object is created.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Uses the no-argument constructor; readJson then fills the fields in place.
        ProgressResponseBody out = new ProgressResponseBody();
        out.readJson(gson, in, optimizedJsonReader);
        return out;
    }
}
