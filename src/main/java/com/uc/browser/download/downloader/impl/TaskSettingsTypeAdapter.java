/*
 * Gson TypeAdapter for DefaultFileRenamer. write produces JSON null for null and otherwise an
 * empty object, and none of the renamer's own state is consulted. read returns null for a JSON
 * null token. Any other value goes to a new DefaultFileRenamer through readRenamerJson. Since
 * write stores nothing, a renamer read back from that output holds only what its constructor and
 * readRenamerJson derive from an empty object.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TaskSettingsTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public TaskSettingsTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter)
    {
        this.gson = paramGson;
        this.optimizedJsonReader = paramOptimizedJsonReader;
        this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter paramJsonWriter, Object paramObject) throws IOException
    {
        if (paramObject == null)
        {
            paramJsonWriter.nullValue();
            return;
        }
        // Writes an empty object; no fields are serialized.
        DefaultFileRenamer localDefaultFileRenamer = (DefaultFileRenamer)paramObject;
        Gson localGson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter localOptimizedJsonWriter = this.optimizedJsonWriter;
        paramJsonWriter.beginObject();
        paramJsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader paramJsonReader) throws IOException
    {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
            paramJsonReader.skipValue();
            return null;
        }
        // readRenamerJson is expected to consume the whole value, including the empty object write
        // emits, so the reader is left positioned after it.
        DefaultFileRenamer localDefaultFileRenamer = new DefaultFileRenamer();
        localDefaultFileRenamer.readRenamerJson(this.gson, paramJsonReader, this.optimizedJsonReader);
        return localDefaultFileRenamer;
    }
}
