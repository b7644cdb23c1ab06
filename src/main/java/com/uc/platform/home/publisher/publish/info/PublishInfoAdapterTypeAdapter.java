package com.uc.platform.home.publisher.publish.info;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.f;

/**
 * Gson adapter that serializes a PublishInfoAdapter through its own writeFields and readFields;
 * JSON null maps to null in both directions.
 */
public final class PublishInfoAdapterTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public PublishInfoAdapterTypeAdapter(Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader,
            proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((PublishInfoAdapter) obj).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader is positioned past it before returning null.
            reader.ko();
            return null;
        }
        PublishInfoAdapter getInfoAdapter = new PublishInfoAdapter();
        getInfoAdapter.readFields(this.gson, reader, this.optimizedJsonReader);
        return getInfoAdapter;
    }
}
