package com.uc.platform.toolbox.cms.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

import java.io.IOException;

/**
 * Gson type adapter that turns a BizDataA into a JSON object and back, delegating field handling
 * to the bean itself.
 */
public final class BizDataAAdapter extends TypeAdapter implements f
{
    private Gson            gson;
    private b_2             optimizedJsonReader;
    private d               optimizedJsonWriter;

    public BizDataAAdapter(final Gson gson, final b_2 fieldNameReader, final d fieldNameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldNameReader;
        this.optimizedJsonWriter = fieldNameWriter;
    }

    @Override
    public final void write(final JsonWriter writer, final Object o) throws IOException {
        if (o == null) {
            // A null bean is written as JSON null rather than an empty object.
            writer.Bp();
            return;
        }
        ((BizDataA)o).writeJsonBean(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        // A JSON null yields a null bean; the token is consumed so the reader stays positioned at
        // the next value.
        if (reader.peek() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        final BizDataA bizDataA = new BizDataA();
        bizDataA.readJsonBean(this.gson, reader, this.optimizedJsonReader);
        return bizDataA;
    }
}
