/*
 * Despite the class name, this adapter converts PublishUgcContent objects and leaves the field
 * handling to their toJson and fromJson. The constructor stores the Gson instance and the
 * optimized reader and writer, and every read and write forwards those same objects. Null values
 * map to JSON null and back.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UgcCoverDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcCoverDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // Null becomes JSON null. Any non-null value must be a PublishUgcContent, or the cast
        // throws ClassCastException.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((PublishUgcContent) obj).toJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed here, so fromJson is only ever called when an actual value is
        // next.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PublishUgcContent content = new PublishUgcContent();
        content.fromJson(this.gson, reader, this.optimizedJsonReader);
        return content;
    }
}
