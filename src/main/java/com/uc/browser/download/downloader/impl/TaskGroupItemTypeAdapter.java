/*
 * Gson TypeAdapter for TaskGroup.TaskGroupItem. write sends null as JSON null and otherwise lets
 * the item write itself through writeItemJson. read returns null for a JSON null token, after
 * consuming it. Otherwise it constructs an item and lets readItemJson populate it from the reader.
 * Only these two item methods decide the JSON layout, so both must be changed together.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TaskGroupItemTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public TaskGroupItemTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter) {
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
        ((TaskGroup.TaskGroupItem) paramObject).writeItemJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader)
            throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Each read yields a new item. No instance is reused between reads, so values from an
        // earlier parse cannot leak into this one.
        TaskGroup.TaskGroupItem localTaskGroupItem = new TaskGroup.TaskGroupItem();
        localTaskGroupItem.readItemJson(this.gson, jsonReader, this.optimizedJsonReader);
        return localTaskGroupItem;
    }
}
