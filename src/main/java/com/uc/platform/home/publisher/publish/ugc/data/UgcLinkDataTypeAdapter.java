/*
 * Despite the class name, this adapter converts Category objects to and from JSON, with the fields
 * handled by Category's writeFields and readFields. It holds the Gson instance and optimized
 * reader and writer from construction and passes them on each call. A null object and a JSON null
 * correspond to each other.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UgcLinkDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcLinkDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // Null is written as JSON null. A non-null value that is not a Category fails the cast.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((Category) obj).writeFields(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // When the next token is null it is consumed and no Category is built.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        Category category = new Category();
        category.readFields(gson, reader, optimizedJsonReader);
        return category;
    }
}
