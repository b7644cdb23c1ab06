/*
 * Despite the class name, this adapter converts PublishUgcImage objects, with their own toJson and
 * fromJson doing the field work. The Gson instance and optimized reader and writer given to the
 * constructor are reused for every read and write. A null object and a JSON null correspond to
 * each other.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UgcSettingDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcSettingDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null writes JSON null. Any other type than PublishUgcImage throws ClassCastException
        // at the cast.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((PublishUgcImage) obj).toJson(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null is skipped and returns null. Otherwise a new PublishUgcImage is filled from
        // the stream.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PublishUgcImage ugcContent = new PublishUgcImage();
        ugcContent.fromJson(this.gson, reader, this.optimizedJsonReader);
        return ugcContent;
    }
}
