/*
 * Gson TypeAdapter for PublisherModel that handles JSON null in both directions and passes every
 * other value to PublisherModel's own toJson or fromJson, with the Gson instance and the reader
 * and writer helpers given at construction.
 */
package com.uc.platform.home.publisher.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PublisherModelAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;

    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    /**
     * Takes the reader helper before the writer helper, the same order as the other adapters in
     * this package.
     */
    public PublisherModelAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null value becomes JSON null; anything else is cast to PublisherModel before the call
        // is passed on.
        if(value == null) {
            writer.nullValue();
        } else {
            ((PublisherModel)value).toJson(this.gson, writer, this.optimizedJsonWriter);
        }

    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Consumes a JSON null and returns null; otherwise it starts from a no-arg PublisherModel
        // and lets fromJson fill it.
        if(reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            PublisherModel model = new PublisherModel();
            model.fromJson(this.gson, reader, this.optimizedJsonReader);
            return model;
        }
    }   
}
