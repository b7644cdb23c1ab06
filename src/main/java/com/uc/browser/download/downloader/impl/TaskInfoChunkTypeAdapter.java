package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter for DownloadTask.ProgressNotifier that writes an empty object but reads through the
 * notifier's readJson.
 */
public final class TaskInfoChunkTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson.f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public TaskInfoChunkTypeAdapter(Gson paramGson, proguard.optimize.gson.b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter) {
        this.gson = paramGson;
        this.optimizedJsonReader = paramOptimizedJsonReader;
        this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object paramObject)
            throws IOException {
        // A null notifier is written as JSON null.
        if (paramObject == null) {
            jsonWriter.Bp();
            return;
        }
        // Writes an empty object; no fields are serialized.
        DownloadTask.ProgressNotifier localProgressNotifier = (DownloadTask.ProgressNotifier) paramObject;
        Gson localGson = this.gson;
        proguard.optimize.gson.d localOptimizedJsonWriter = this.optimizedJsonWriter;
        // Only an empty object is emitted, so no notifier state survives a write and read round
        // trip.
        jsonWriter.Bn();
        jsonWriter.Bo();
    }

    @Override
    public final Object read(JsonReader jsonReader)
            throws IOException {
        // The null token is consumed before returning null to keep the reader aligned.
        if (jsonReader.Bf() == JsonToken.NULL) {
            jsonReader.ko();
            return null;
        }
        DownloadTask.ProgressNotifier localProgressNotifier = new DownloadTask.ProgressNotifier();
        localProgressNotifier.readJson(this.gson, jsonReader, this.optimizedJsonReader);
        return localProgressNotifier;
    }
}
