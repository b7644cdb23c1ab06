/*
 * Gson type adapter that converts ExamConfig to and from JSON. It delegates to the bean's own
 * writeFields and readFields, passing along the Gson instance and the name writer or reader given
 * at construction. Null is handled here, so the bean methods only ever see a real object.
 */
package com.uc.platform.account.login.exam;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ExamConfigAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ExamConfigAdapter(Gson gson, _OptimizedJsonReader nameReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = nameReader;
        this.optimizedJsonWriter = nameWriter;
    }

    /**
     * Null becomes JSON null; any other object is cast to ExamConfig, so a different type throws
     * ClassCastException.
     */
    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();

            return;
        }
        ((ExamConfig) obj).writeFields(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();

            return null;
        }

        // A fresh bean starts with every field null, so keys that are absent from the JSON stay
        // null.
        ExamConfig bean = new ExamConfig();
        bean.readFields(this.gson, in, this.optimizedJsonReader);

        return bean;
    }
}
