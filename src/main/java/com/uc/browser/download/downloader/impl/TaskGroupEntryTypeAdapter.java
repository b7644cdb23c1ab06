/*
 * Gson TypeAdapter for TaskGroup.TaskGroupEntry. Apart from null handling, it delegates all work
 * to the entry itself: writeEntryJson for output and readEntryJson for input. JSON null maps to a
 * null entry in both directions, with the null token consumed on read. The stored Gson instance
 * and the optimized reader and writer are forwarded so the entry can name fields and handle nested
 * values the same way.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TaskGroupEntryTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public TaskGroupEntryTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter) {
        this.gson = paramGson;
        this.optimizedJsonReader = paramOptimizedJsonReader;
        this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object paramObject)
            throws IOException {
        if (paramObject == null) {
            writer.nullValue();
            return;
        }
        ((TaskGroup.TaskGroupEntry) paramObject).writeEntryJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader)
            throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Created empty before readEntryJson fills it. The entry's state is whatever its
        // constructor sets, overlaid with the fields found in the JSON.
        TaskGroup.TaskGroupEntry localTaskGroupEntry = new TaskGroup.TaskGroupEntry();
        localTaskGroupEntry.readEntryJson(this.gson, reader, this.optimizedJsonReader);
        return localTaskGroupEntry;
    }
}
