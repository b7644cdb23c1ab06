/*
 * Gson adapter that converts ActInfo to and from JSON by delegating to ActInfo's own indexed read
 * and write methods. It keeps the Gson instance and the two helper objects given at construction
 * and passes them to those methods on every call. A null reference maps to JSON null in both
 * directions.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedActInfoTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;
    public OptimizedActInfoTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // A null value is written as JSON null without reaching ActInfo; any non-null value must
        // be an ActInfo, or the cast below throws ClassCastException.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((ActInfo) value).toJson$1324(gson, out, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // nextNull consumes the null token, so the reader has moved past it when null is returned.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Each read builds a fresh ActInfo, which fromJson$1324 fills from the object the reader
        // is on.
        ActInfo value = new ActInfo();
        value.fromJson$1324(gson, in, optimizedJsonReader);
        return value;
    }
}
