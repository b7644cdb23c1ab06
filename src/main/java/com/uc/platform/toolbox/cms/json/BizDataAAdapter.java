/*
 * A Gson TypeAdapter for BizDataA that maps JSON null to and from a null reference and otherwise
 * hands off to the bean's own writeJsonBean and readJsonBean. The Gson instance and the field-name
 * reader and writer are captured once in the constructor and passed into every call, so the bean
 * keeps no serialization state of its own.
 */
package com.uc.platform.toolbox.cms.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

public final class BizDataAAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    private Gson            gson;
    private _OptimizedJsonReader             optimizedJsonReader;
    private _OptimizedJsonWriter               optimizedJsonWriter;

    public BizDataAAdapter(final Gson gson, final _OptimizedJsonReader fieldNameReader, final _OptimizedJsonWriter fieldNameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldNameReader;
        this.optimizedJsonWriter = fieldNameWriter;
    }

    @Override
    public final void write(final JsonWriter writer, final Object o) throws IOException {
        if (o == null) {
            writer.nullValue();
            return;
        }
        ((BizDataA)o).writeJsonBean(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        // The JSON null is consumed rather than only peeked, so the reader moves past it before
        // null is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        final BizDataA bizDataA = new BizDataA();
        bizDataA.readJsonBean(this.gson, reader, this.optimizedJsonReader);
        return bizDataA;
    }
}
