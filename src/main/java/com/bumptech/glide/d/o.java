/*
 * Gson TypeAdapter for q that hands all the work to the instance's own methods. write emits a JSON
 * null for a null value and otherwise calls aP. read returns null for a JSON null and otherwise
 * creates q with its no-argument constructor and fills it with bq. The Gson instance and the
 * optimized reader and writer given to the constructor are passed along on every call.
 */
package com.bumptech.glide.d;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class o extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    public o(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
             proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * Any non-null value is cast to q, so passing another type throws ClassCastException.
     */
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((q) value).aP(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past this value.
            in.skipValue();
            return null;
        }

        // Whatever bq does not set keeps the value given by q's no-argument constructor.
        q object = new q();

        object.bq(gson, in, optimizedJsonReader);

        return object;
    }
}
