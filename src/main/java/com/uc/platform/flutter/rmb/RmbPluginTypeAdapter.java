package com.uc.platform.flutter.rmb;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson adapter for RmbPlugin; the plugin's writeTo and readFrom do all field work.
 */
public final class RmbPluginTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public RmbPluginTypeAdapter(Gson gson, b_2 optimizedReader, d nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((RmbPlugin)object).writeTo(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The public no-argument constructor is used, so no MethodChannel is bound and no
        // RmbManager listener is added for decoded instances.
        RmbPlugin object = new RmbPlugin();
        object.readFrom(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
