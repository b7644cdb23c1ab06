/*
 * Converts TextInputChannel.Configuration.Autofill values to and from JSON by handing the work to
 * the value's own toJson and fromJson methods. The constructor stores the Gson instance and the
 * two helper objects, and every write or read passes them along unchanged. A null value is written
 * as JSON null, and a JSON null token reads back as null without creating an Autofill.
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

public class OptimizedTextInputChannel$Configuration$AutofillTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedTextInputChannel$Configuration$AutofillTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            ((TextInputChannel.Configuration.Autofill) obj).toJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // The Autofill is created empty first so that fromJson can fill its fields from the reader
        // in place; the same instance is then returned.
        TextInputChannel.Configuration.Autofill object = new TextInputChannel.Configuration.Autofill();
        object.fromJson(this.gson, reader, this.optimizedJsonReader);
        return object;
    }
}
