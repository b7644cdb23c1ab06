/*
 * Gson type adapter that reads and writes PublisherTaskCache objects by handing field work to the
 * object itself, passing along the Gson instance and the reader and writer helpers given to the
 * constructor. JSON null maps to a null object in both directions.
 */
package com.uc.platform.home.publisher;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PublisherModelAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PublisherModelAdapter(Gson paramGson, _OptimizedJsonReader paramJsonReader,
        _OptimizedJsonWriter paramJsonWriter) {
        gson = paramGson;
        optimizedJsonReader = paramJsonReader;
        optimizedJsonWriter = paramJsonWriter;
    }

    @Override
    public final void write(JsonWriter paramJsonWriter, Object paramObject) throws IOException {
        // A null value is written as JSON null so writeFields is never called on null.
        if (paramObject == null) {
            paramJsonWriter.nullValue();
            return;
        }

        ((PublisherTaskCache) paramObject).writeFields(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader paramJsonReader)
        throws IOException {
        // The null token is consumed with nextNull so the reader moves past it.
        if (paramJsonReader.peek() == JsonToken.NULL) {
            paramJsonReader.nextNull();
            return null;
        }

        // A fresh instance is filled in place by readFields from the current JSON object.
        PublisherTaskCache model = new PublisherTaskCache();

        model.readFields(this.gson, paramJsonReader, this.optimizedJsonReader);
        return model;
    }
}
