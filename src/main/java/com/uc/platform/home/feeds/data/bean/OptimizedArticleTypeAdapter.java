/*
 * Gson adapter that converts Article to and from JSON by calling Article's own indexed read and
 * write methods. The Gson instance and two helper objects passed to the constructor are stored and
 * handed on to those methods on each call. JSON null and a null reference map to each other.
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

public class OptimizedArticleTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;
    public OptimizedArticleTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Null is written as JSON null directly; a non-null value that is not an Article makes the
        // cast below throw ClassCastException.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((Article) value).toJson$350(gson, out, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // nextNull consumes the null token before null is returned, leaving the reader on the
        // following token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A new Article per read; fromJson$350 fills it from the object at the reader's position.
        Article value = new Article();
        value.fromJson$350(gson, in, optimizedJsonReader);
        return value;
    }
}
