package com.uc.platform.account.login.exam;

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
 * Gson adapter for ExamConfig that delegates to the bean's own field reader and writer.
 */
public final class ExamConfigAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public ExamConfigAdapter(Gson gson, b_2 nameReader, d nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = nameReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        // A null config is written as JSON null.
        if (obj == null) {
            out.nullValue();

            return;
        }
        ((ExamConfig) obj).writeFields(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // JSON null is consumed and returned as null, with no bean created.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();

            return null;
        }

        // A new bean starts with all fields null, so absent keys stay null.
        ExamConfig bean = new ExamConfig();
        bean.readFields(this.gson, in, this.optimizedJsonReader);

        return bean;
    }
}
