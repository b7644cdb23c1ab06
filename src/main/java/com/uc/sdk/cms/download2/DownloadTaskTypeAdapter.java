/*
 * Gson TypeAdapter that handles DownloadTaskBridge values by calling the bridge's own serialize
 * and deserialize. It passes along the Gson instance and the name writer and field-index reader it
 * was built with, which map field indices to JSON keys. A null value becomes a JSON null and back
 * again. Reading builds an empty bridge and lets deserialize fill it.
 */
package com.uc.sdk.cms.download2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class DownloadTaskTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public DownloadTaskTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // Handled here because the bridge's serialize needs an instance to call.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((DownloadTaskBridge)object).serialize(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes the null token so the reader is positioned after it before null is
        // returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        Object object = new DownloadTaskBridge();
        ((DownloadTaskBridge)object).deserialize(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
