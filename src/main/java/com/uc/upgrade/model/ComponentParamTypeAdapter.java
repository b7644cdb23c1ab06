/*
 * Gson type adapter for ComponentParam: writing is handed to the object's writeJson, and reading
 * creates an empty ComponentParam that readJson then fills. The Gson instance and the field-name
 * reader and writer given to the constructor are passed unchanged to every call, and a JSON null
 * maps to a Java null.
 */
package com.uc.upgrade.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ComponentParamTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ComponentParamTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // Any value other than null must be a ComponentParam, otherwise the cast throws
        // ClassCastException.
        if (value == null) {
            writer.nullValue();
        } else {
            ((ComponentParam) value).writeJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // skipValue consumes the null token so the caller's reader stays aligned with the next
        // value.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            ComponentParam param = new ComponentParam();
            param.readJson(this.gson, reader, this.optimizedJsonReader);
            return param;
        }
    }
}
