package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for Category; the object handles its own fields through the shared name tables.
 */
public final class UgcLinkDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson.f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public UgcLinkDataTypeAdapter(Gson ygson, proguard.optimize.gson.b_2 optimizedJsonReader,
            proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null Category becomes JSON null, which read maps back to null.
        if (obj == null) {
            writer.Bp();
            return;
        }
        ((Category) obj).writeFields(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null is consumed and returned as null, not as an empty Category.
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        Category category = new Category();
        category.readFields(gson, reader, optimizedJsonReader);
        return category;
    }
}
