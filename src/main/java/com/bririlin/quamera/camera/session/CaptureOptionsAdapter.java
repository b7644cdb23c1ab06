/*
 * Serializes CaptureOptions for Gson by calling the instance's own writeFields and readFields with
 * the Gson, reader and writer given at construction. A null reference is written as JSON null, and
 * JSON null is read back as null.
 */
package com.bririlin.quamera.camera.session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CaptureOptionsAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public CaptureOptionsAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader reader, proguard.optimize.gson._OptimizedJsonWriter writer) {
        this.gson = gson;
        this.optimizedJsonReader = reader;
        this.optimizedJsonWriter = writer;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((CaptureOptions)value).writeFields(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // Consuming the null with skipValue leaves the reader after it. Without that, the
        // enclosing reader would see the same token again.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        } else {
            // The empty instance comes first, and readFields then overwrites only the fields that
            // appear in the JSON.
            CaptureOptions temp = new CaptureOptions();
            temp.readFields(this.gson, in, this.optimizedJsonReader);
            return temp;
        }
    }
}
