package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for UgcPublishData; field handling is left to the object's writeFields and
 * readFields.
 */
public final class UgcBannerDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson.f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public UgcBannerDataTypeAdapter(Gson ygson, proguard.optimize.gson.b_2 optimizedJsonReader,
            proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null value is written as JSON null rather than being cast and dereferenced.
        if (obj == null) {
            writer.Bp();
            return;
        }
        ((UgcPublishData) obj).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null is consumed and mapped to null, keeping the reader aligned for the next
        // token.
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        UgcPublishData ugcPublishData = new UgcPublishData();
        ugcPublishData.readFields(this.gson, reader, this.optimizedJsonReader);
        return ugcPublishData;
    }
}
