package com.uc.upgrade.model;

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
 * Gson adapter for ComponentParam; the object's own field writing and reading is done by
 * ComponentParam.
 */
public final class ComponentParamTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public ComponentParamTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null param is written as a JSON null.
        if (value == null) {
            writer.Bp();
        } else {
            ((ComponentParam) value).writeJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null token is consumed and yields null; any other token is read as a
        // ComponentParam object.
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        } else {
            ComponentParam param = new ComponentParam();
            param.readJson(this.gson, reader, this.optimizedJsonReader);
            return param;
        }
    }
}
