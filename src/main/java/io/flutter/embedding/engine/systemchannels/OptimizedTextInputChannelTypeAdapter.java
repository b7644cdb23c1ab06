/*
 * Serializes and deserializes TextInputChannel itself by calling its own toJson and fromJson
 * methods. The Gson instance and both helper objects are stored by the constructor and forwarded
 * on each call. Null is written as JSON null, and a JSON null token is consumed and read back as
 * null so no channel object gets built.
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

public class OptimizedTextInputChannelTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedTextInputChannelTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            ((TextInputChannel) obj).toJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // The channel is created with its no-argument constructor and then filled by fromJson from
        // the reader.
        TextInputChannel object = new TextInputChannel();
        object.fromJson(this.gson, reader, this.optimizedJsonReader);
        return object;
    }
}
