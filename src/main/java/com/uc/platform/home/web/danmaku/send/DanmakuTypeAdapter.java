package com.uc.platform.home.web.danmaku.send;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/** Gson type adapter for {@link FastItemAdapter}. */
public final class DanmakuTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public DanmakuTypeAdapter(final Gson gson, final b_2 optimizedJsonReader,
        final d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object object) throws IOException {
        // A null object is written as JSON null, and read turns JSON null back into null.
        if (object == null) {
            jsonWriter.Bp();
            return;
        }
        ((FastItemAdapter) object).writeFields(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.Bf() == JsonToken.NULL) {
            // The null token is consumed so the reader moves past it.
            jsonReader.ko();
            return null;
        }
        // A new instance starts with an empty list and no listener. Any field missing from the
        // JSON keeps these defaults.
        FastItemAdapter instance = new FastItemAdapter();
        instance.readFields(gson, jsonReader, optimizedJsonReader);
        return instance;
    }
}
