/*
 * Serializes and deserializes TextInputChannel.Configuration objects by delegating to the object's
 * own toJson and fromJson. The Gson instance and both helper objects are set once in the
 * constructor and are forwarded on each call. Null is handled here on both sides: null writes JSON
 * null, and a JSON null token is consumed and returns null.
 */
package io.flutter.embedding.engine.systemchannels;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedTextInputChannel$ConfigurationTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedTextInputChannel$ConfigurationTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            ((TextInputChannel.Configuration) obj).toJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // A fresh Configuration is built before parsing, and fromJson populates it directly from
        // the reader's current position.
        TextInputChannel.Configuration object = new TextInputChannel.Configuration();
        object.fromJson(this.gson, reader, this.optimizedJsonReader);
        return object;
    }
}
