/*
 * Connects CameraSelector to Gson. write hands a non-null selector to the selector's own
 * writeFields. read builds a new selector and fills it through readFields. Both use the Gson,
 * reader and writer passed to the constructor. A JSON null maps to a null reference in both
 * directions.
 */
package com.bririlin.quamera.camera.session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CameraSelectorAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public CameraSelectorAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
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
            ((CameraSelector)value).writeFields(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is consumed with skipValue, so the stream moves past it and no selector
        // is built.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        } else {
            // Built with the no-argument constructor before any field is read, so fields absent
            // from the JSON keep that constructor's values.
            CameraSelector selector = new CameraSelector();
            selector.readFields(this.gson, in, this.optimizedJsonReader);
            return selector;
        }
    }
}
