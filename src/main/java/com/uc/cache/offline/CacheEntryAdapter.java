/*
 * Plugs CacheEntry into Gson as a TypeAdapter, keeping the Gson instance and the optimized reader
 * and writer passed at construction and handing them to the entry's own write and read methods.
 * JSON null maps to a null entry in both directions.
 */
package com.uc.cache.offline;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CacheEntryAdapter
        extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public CacheEntryAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        super();
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value)
            throws IOException {
        // A null entry is written as a JSON null rather than an empty object.
        if(value == null) {
            writer.nullValue();
            return;
        }

        ((CacheEntry)value).write(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader)
            throws IOException {
        // A JSON null is consumed here and yields null, so CacheEntry.read is only reached when
        // the next token is not null.
        if(reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }


        // Each read fills a fresh entry, so a field absent from the JSON keeps its default.
        CacheEntry t = new CacheEntry();
        t.read(this.gson, reader, this.optimizedJsonReader);
        return t;
    }
}
