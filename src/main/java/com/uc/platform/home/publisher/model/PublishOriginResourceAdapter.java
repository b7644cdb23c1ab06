/*
 * Gson TypeAdapter that handles JSON null for PublishOriginResource and otherwise passes the work
 * to the object's own toJson and fromJson, along with the Gson instance and the key-mapping reader
 * and writer helpers it was built with.
 */
package com.uc.platform.home.publisher.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PublishOriginResourceAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;

    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    /**
     * Takes the reader helper before the writer helper.
     */
    public PublishOriginResourceAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null value becomes JSON null; any other value is cast, so an object that is not a
        // PublishOriginResource throws ClassCastException.
        if(value == null) {
            writer.nullValue();
        } else {
            ((PublishOriginResource)value).toJson(this.gson, writer, this.optimizedJsonWriter);
        }

    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null is consumed and yields null; otherwise a fresh instance is filled from the
        // object's members.
        if(reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            PublishOriginResource resource = new PublishOriginResource();
            resource.fromJson(this.gson, reader, this.optimizedJsonReader);
            return resource;
        }
    }   
}
