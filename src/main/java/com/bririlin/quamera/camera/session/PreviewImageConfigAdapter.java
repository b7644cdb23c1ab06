/*
 * Lets Gson handle PreviewImageConfig by delegating to the config's writeFields and readFields.
 * Those calls pass along the Gson, reader and writer captured at construction. A null reference is
 * written as JSON null, and a JSON null is read as null without building a config.
 */
package com.bririlin.quamera.camera.session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PreviewImageConfigAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PreviewImageConfigAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((PreviewImageConfig)value).writeFields(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null, so the parent reader resumes at the next token.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        } else {
            // The no-argument constructor leaves surfaceProvider null. A surfaceProvider is set
            // only if the JSON contains one.
            PreviewImageConfig config = new PreviewImageConfig();
            config.readFields(this.gson, in, this.optimizedJsonReader);
            return config;
        }
    }
}
