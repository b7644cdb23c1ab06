package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for JsonSkipper, which carries no data: input objects are read past and output is
 * always {}.
 */
public final class UgcVoteDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson.f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public UgcVoteDataTypeAdapter(Gson ygson, proguard.optimize.gson.b_2 optimizedJsonReader,
            proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // Null is written as JSON null, so null and an empty object stay distinct on the wire.
        if (obj == null) {
            writer.Bp();
            return;
        }
        // The object has no serialized fields, so an empty object is written.
        JsonSkipper jsonSkipper = (JsonSkipper) obj;
        writer.Bn();
        writer.Bo();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null yields null; any other value is consumed by skipObject and yields a fresh
        // JsonSkipper.
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        JsonSkipper jsonSkipper = new JsonSkipper();
        jsonSkipper.skipObject(this.gson, reader, this.optimizedJsonReader);
        return jsonSkipper;
    }
}
