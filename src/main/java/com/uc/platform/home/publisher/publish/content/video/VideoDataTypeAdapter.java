/*
 * Gson adapter for PublishVideoData that delegates to the object's own toJson and fromJson,
 * forwarding the Gson instance and the indexed reader and writer it was built with. Null is
 * written as JSON null, and a JSON null reads back as null.
 */
package com.uc.platform.home.publisher.publish.content.video;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class VideoDataTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    public VideoDataTypeAdapter(Gson gson, _OptimizedJsonReader reader, _OptimizedJsonWriter writer) {
        this.gson = gson;
        this.optimizedJsonReader = reader;
        this.optimizedJsonWriter = writer;
    }

    @Override
    public final void write(JsonWriter jsonWriter,
                      Object value) throws IOException {

        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        ((PublishVideoData) value).toJson(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {

        if (jsonReader.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader advances past it.
            jsonReader.skipValue();
            return null;
        }

        // The no-arg constructor leaves all three fields null until fromJson assigns the keys
        // found in the input.
        PublishVideoData object = new PublishVideoData();
        object.fromJson(gson, jsonReader, optimizedJsonReader);
        return object;
    }

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;
}
