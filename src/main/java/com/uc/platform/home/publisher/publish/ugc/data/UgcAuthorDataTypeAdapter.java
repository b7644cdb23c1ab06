/*
 * Despite the class name, this adapter reads and writes PublishUgcTitle objects and delegates
 * their fields to its toJson and fromJson. It keeps the Gson instance and optimized reader and
 * writer from construction and passes them on each time. A JSON null maps to a null result in both
 * directions.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UgcAuthorDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcAuthorDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // The cast is to PublishUgcTitle, so the adapter must be registered for that type. Any
        // other object throws ClassCastException.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((PublishUgcTitle) obj).toJson(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // On a JSON null the token is consumed and no PublishUgcTitle is created.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PublishUgcTitle libraryData = new PublishUgcTitle();
        libraryData.fromJson(gson, reader, optimizedJsonReader);
        return libraryData;
    }
}
