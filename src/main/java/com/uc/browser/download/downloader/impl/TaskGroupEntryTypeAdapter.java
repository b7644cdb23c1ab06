package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for TaskGroup.TaskGroupEntry that delegates field encoding to the entry's writeJson
 * and readJson.
 */
public final class TaskGroupEntryTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson.f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public TaskGroupEntryTypeAdapter(Gson paramGson, proguard.optimize.gson.b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter) {
        this.gson = paramGson;
        this.optimizedJsonReader = paramOptimizedJsonReader;
        this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object paramObject)
            throws IOException {
        // A null entry becomes JSON null so read can return null for it.
        if (paramObject == null) {
            writer.Bp();
            return;
        }
        ((TaskGroup.TaskGroupEntry) paramObject).writeJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader)
            throws IOException {
        // The null token is consumed before returning, which keeps the reader aligned for the
        // caller.
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        TaskGroup.TaskGroupEntry localTaskGroupEntry = new TaskGroup.TaskGroupEntry();
        localTaskGroupEntry.readJson(this.gson, reader, this.optimizedJsonReader);
        return localTaskGroupEntry;
    }
}
