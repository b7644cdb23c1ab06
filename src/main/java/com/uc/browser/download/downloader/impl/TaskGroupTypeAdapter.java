/*
 * Gson TypeAdapter for TaskGroup. write emits JSON null for a null group and otherwise calls
 * writeGroupJson. read consumes a JSON null and returns null, or else builds a new TaskGroup and
 * hands the reader to readGroupJson. The Gson instance and the optimized reader and writer from
 * the constructor are what the group methods receive.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TaskGroupTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public TaskGroupTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter) {
        this.gson = paramGson;
        this.optimizedJsonReader = paramOptimizedJsonReader;
        this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object paramObject)
            throws IOException {
        if (paramObject == null) {
            jsonWriter.nullValue();
            return;
        }
        ((TaskGroup) paramObject).writeGroupJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader)
            throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The group starts from its constructor state, and readGroupJson then applies the fields
        // present in the input.
        TaskGroup localTaskGroup = new TaskGroup();
        localTaskGroup.readGroupJson(this.gson, jsonReader, this.optimizedJsonReader);
        return localTaskGroup;
    }
}
