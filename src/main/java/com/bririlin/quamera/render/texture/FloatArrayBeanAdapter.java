/*
 * Gson TypeAdapter for FloatArrayBean that hands the object body to the bean's own writeFields and
 * readFields, passing along the Gson and the field-name writer and reader given at construction. A
 * null bean maps to JSON null in both directions.
 */
package com.bririlin.quamera.render.texture;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class FloatArrayBeanAdapter
extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FloatArrayBeanAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((FloatArrayBean)object).writeFields(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        FloatArrayBean bean;
        // A JSON null is consumed with skipValue so the stream is positioned at the next token,
        // and read returns null instead of an empty bean.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            bean = null;
        } else {
            bean = new FloatArrayBean();
            bean.readFields(this.gson, jsonReader, this.optimizedJsonReader);
        }
        return bean;
    }
}
