/*
 * Gson TypeAdapter for DownloadTask.ProgressNotifier. write emits JSON null for null and otherwise
 * an empty object, without calling into the notifier. read turns JSON null into null and otherwise
 * builds a new ProgressNotifier and passes the reader to its readJson. Output from write carries
 * no notifier data. What read restores from that output therefore depends only on the
 * ProgressNotifier constructor and on what readJson does with an empty object.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TaskInfoChunkTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public TaskInfoChunkTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter) {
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
        // Writes an empty object; no fields are serialized.
        DownloadTask.ProgressNotifier localProgressNotifier = (DownloadTask.ProgressNotifier) paramObject;
        Gson localGson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter localOptimizedJsonWriter = this.optimizedJsonWriter;
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader)
            throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A new notifier is created for every non-null input, and readJson is responsible for
        // consuming the whole JSON value, including the empty object that write produces.
        DownloadTask.ProgressNotifier localProgressNotifier = new DownloadTask.ProgressNotifier();
        localProgressNotifier.readJson(this.gson, jsonReader, this.optimizedJsonReader);
        return localProgressNotifier;
    }
}
