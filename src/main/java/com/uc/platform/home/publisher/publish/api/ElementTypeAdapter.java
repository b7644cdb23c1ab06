/*
 * Gson adapter that converts PublishRepository by handing both directions to the repository's own
 * writeRequests and readRequests methods. It passes along the Gson instance and the optimized
 * reader and writer it was built with. A JSON null becomes a Java null, and a Java null is written
 * as a JSON null.
 */
package com.uc.platform.home.publisher.publish.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ElementTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ElementTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // write casts the object to PublishRepository, so using this adapter for any other type
        // throws ClassCastException.
        if (obj == null) {
            writer.nullValue();
        } else {
            ((PublishRepository) obj).writeRequests(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed before returning so the reader moves on to the next value.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        PublishRepository publishRepository = new PublishRepository();
        publishRepository.readRequests(this.gson, reader, this.optimizedJsonReader);
        return publishRepository;
    }
}
