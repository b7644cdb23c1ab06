/*
 * Despite the class name, this adapter serializes UgcPublishData, letting the object's writeFields
 * and readFields handle each field. The Gson instance and optimized reader and writer set in the
 * constructor are reused on every call. A JSON null gives null when read, and a null object writes
 * JSON null.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UgcBannerDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcBannerDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null object writes JSON null. A non-null object of any type other than UgcPublishData
        // fails the cast.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((UgcPublishData) obj).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Reading builds a new UgcPublishData only when the next token is not null. A null token
        // is skipped and returns null.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        UgcPublishData ugcPublishData = new UgcPublishData();
        ugcPublishData.readFields(this.gson, reader, this.optimizedJsonReader);
        return ugcPublishData;
    }
}
