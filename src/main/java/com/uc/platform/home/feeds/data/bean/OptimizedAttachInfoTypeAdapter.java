/*
 * Gson adapter that converts AttachInfo to and from JSON through AttachInfo's own indexed read and
 * write methods. It stores the Gson instance and two helper objects from its constructor and
 * passes them to those methods on every call. A null reference and JSON null map to each other in
 * both directions.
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

public class OptimizedAttachInfoTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;
    public OptimizedAttachInfoTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // JSON null is written for a null value; any other value must be an AttachInfo, or the
        // cast below throws ClassCastException.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((AttachInfo) value).toJson$313(gson, out, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // nextNull consumes the null token so the reader is past it when null comes back.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Each read creates a fresh AttachInfo that fromJson$313 fills from the object under the
        // reader.
        AttachInfo value = new AttachInfo();
        value.fromJson$313(gson, in, optimizedJsonReader);
        return value;
    }
}
