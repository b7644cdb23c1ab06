/*
 * Converts values between JSON and objects while keeping null symmetric: a null object is written
 * as JSON null, and a JSON null reads back as null. For other values, the Gson instance and
 * optimized reader and writer captured by the constructor are passed to every call on the object.
 * Each new instance is filled straight from the stream.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for PublishUgcRatingData; the object's writeFields and readFields do the field work.
 */
public final class PublishUgcRatingDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PublishUgcRatingDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // Writing null here keeps the output valid JSON where a field holds no rating object. Any
        // other type fails the cast.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((PublishUgcRatingData) obj).writeFields(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // skipValue consumes the null token so the reader stays positioned at the next value.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PublishUgcRatingData ratingData = new PublishUgcRatingData();
        ratingData.readFields(gson, reader, optimizedJsonReader);
        return ratingData;
    }
}
