package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Despite the class name, this adapter serializes CategoryGroup objects through their writeFields
 * and readFields. It keeps the Gson instance and optimized reader and writer from the constructor
 * and passes them to every call. A null value maps to JSON null and back.
 */
public final class UgcTagDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcTagDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // Null produces JSON null. A non-null value must be a CategoryGroup, or the cast fails.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((CategoryGroup) obj).writeFields(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed so that readFields only ever sees an object value.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        CategoryGroup group = new CategoryGroup();
        group.readFields(gson, reader, optimizedJsonReader);
        return group;
    }
}
