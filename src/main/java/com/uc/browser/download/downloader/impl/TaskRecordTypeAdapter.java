/*
 * Gson TypeAdapter for TaskRecord. It writes JSON null for a null record and otherwise calls
 * writeFields. It reads JSON null back as null and otherwise creates a TaskRecord and fills it
 * through readFields. The Gson instance and the optimized reader and writer supplied at
 * construction are what those record methods use to name fields and nest values.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TaskRecordTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public TaskRecordTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter) {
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
        ((TaskRecord) paramObject).writeFields(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader)
            throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A new record per read, so fields the input lacks keep the record's constructor values
        // instead of stale data.
        TaskRecord localTaskRecord = new TaskRecord();
        localTaskRecord.readFields(this.gson, jsonReader, this.optimizedJsonReader);
        return localTaskRecord;
    }
}
