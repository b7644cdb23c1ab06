/*
 * Gson type adapter for PublishVerifyData. It maps a JSON null to and from a null reference and
 * hands any other value to the object's writeJson, or to readJson on a new instance. The Gson
 * instance and the optimized reader and writer stored at construction are forwarded on each call.
 */
package com.uc.platform.home.publisher.publish.info.description;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PublishVerifyDataAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PublishVerifyDataAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            // Null is handled here because writeJson is an instance method and needs a real
            // object.
            writer.nullValue();
        } else {
            ((PublishVerifyData) value).writeJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            // A new instance starts with type 2, so a JSON object without a type still reads back
            // as 2.
            PublishVerifyData data = new PublishVerifyData();
            data.readJson(this.gson, reader, this.optimizedJsonReader);
            return data;
        }
    }
}
