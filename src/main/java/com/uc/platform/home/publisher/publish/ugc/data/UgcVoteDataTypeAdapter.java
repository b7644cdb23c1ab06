/*
 * Lets Gson handle JsonSkipper values, which carry no serialized state. Writing always produces an
 * empty JSON object. Reading returns a new JsonSkipper after its skipObject has been given the
 * stream along with the stored Gson instance and optimized reader. As with the other adapters, a
 * JSON null maps to null and back.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UgcVoteDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcVoteDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        // The object has no serialized fields, so an empty object is written.
        JsonSkipper jsonSkipper = (JsonSkipper) obj;
        writer.beginObject();
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // A read must still move the reader past the incoming value. Here that work is left to
        // skipObject, and the returned JsonSkipper holds nothing taken from the input by this
        // method.
        JsonSkipper jsonSkipper = new JsonSkipper();
        jsonSkipper.skipObject(this.gson, reader, this.optimizedJsonReader);
        return jsonSkipper;
    }
}
