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
 * Gson type adapter for BizDataB; same null handling and delegation to the bean as the other
 * BizData adapters.
 */
public final class BizDataBAdapter extends TypeAdapter implements f
{
    private Gson            gson;
    private b_2             optimizedJsonReader;
    private d               optimizedJsonWriter;

    public BizDataBAdapter(final Gson gson, final b_2 fieldNameReader, final d fieldNameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldNameReader;
        this.optimizedJsonWriter = fieldNameWriter;
    }

    @Override
    public final void write(final JsonWriter writer, final Object o) throws IOException {
        if (o == null) {
            writer.Bp();
            return;
        }
        ((BizDataB)o).writeJsonBean(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        // JSON null maps to a null BizDataB after consuming the null token.
        if (reader.peek() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        final BizDataB bizDataB = new BizDataB();
        bizDataB.readJsonBean(this.gson, reader, this.optimizedJsonReader);
        return bizDataB;
    }
}
