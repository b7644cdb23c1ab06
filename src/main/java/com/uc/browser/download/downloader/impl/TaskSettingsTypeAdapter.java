package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for DefaultFileRenamer that writes an empty object but still delegates reads to the
 * instance's own readJson.
 */
public final class TaskSettingsTypeAdapter extends TypeAdapter implements proguard.optimize.gson.f
{
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public TaskSettingsTypeAdapter(Gson paramGson, proguard.optimize.gson.b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
    {
        this.gson = paramGson;
        this.optimizedJsonReader = paramOptimizedJsonReader;
        this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter paramJsonWriter, Object paramObject) throws IOException
    {
        // A null value is written as JSON null so it round-trips through read as null.
        if (paramObject == null)
        {
            paramJsonWriter.Bp();
            return;
        }
        // Writes an empty object; no fields are serialized.
        DefaultFileRenamer localDefaultFileRenamer = (DefaultFileRenamer)paramObject;
        Gson localGson = this.gson;
        proguard.optimize.gson.d localOptimizedJsonWriter = this.optimizedJsonWriter;
        // Only an empty object is emitted, so any state on the renamer is lost on a write and read
        // round trip.
        paramJsonWriter.Bn();
        paramJsonWriter.Bo();
    }

    @Override
    public final Object read(JsonReader paramJsonReader) throws IOException
    {
        // A JSON null is consumed before returning so the reader stays positioned on the next
        // token.
        if (paramJsonReader.Bf() == JsonToken.NULL)
        {
            paramJsonReader.ko();
            return null;
        }
        DefaultFileRenamer localDefaultFileRenamer = new DefaultFileRenamer();
        localDefaultFileRenamer.readJson(this.gson, paramJsonReader, this.optimizedJsonReader);
        return localDefaultFileRenamer;
    }
}
