/*
 * A Gson TypeAdapter for CMSDataAdapter that maps JSON null to and from a null reference and
 * otherwise hands off to the adapter's own writeJsonBean and readJsonBean. The Gson instance and
 * the field-name reader and writer are captured once in the constructor and reused for every call,
 * and read builds a fresh CMSDataAdapter each time.
 */
package com.uc.platform.toolbox.cms.tools;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class CMSDataAdapterJsonAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public CMSDataAdapterJsonAdapter(final Gson gson, final _OptimizedJsonReader fieldNameReader, final _OptimizedJsonWriter fieldNameWriter) {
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

        ((CMSDataAdapter) o).writeJsonBean(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {

        // The JSON null is consumed rather than only peeked, so the reader moves past it before
        // null is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        final CMSDataAdapter cmsDataAdapter = new CMSDataAdapter();
        cmsDataAdapter.readJsonBean(this.gson, reader, this.optimizedJsonReader);
        return cmsDataAdapter;
    }
}
