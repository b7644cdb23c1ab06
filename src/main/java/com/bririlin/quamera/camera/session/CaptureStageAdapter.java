/*
 * Adapts CaptureStage to Gson by forwarding non-null values to the stage's own writeFields and
 * readFields. Those methods get the Gson, reader and writer stored at construction. A JSON null on
 * either side becomes or stays a null reference, and no stage object is created for it.
 */
package com.bririlin.quamera.camera.session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CaptureStageAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public CaptureStageAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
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
            ((CaptureStage)value).writeFields(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A null is skipped and answered with null before any CaptureStage is allocated.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        } else {
            // Fields missing from the JSON keep the defaults of the no-argument constructor,
            // because readFields assigns only what it finds.
            CaptureStage stage = new CaptureStage();
            stage.readFields(this.gson, in, this.optimizedJsonReader);
            return stage;
        }
    }
}
