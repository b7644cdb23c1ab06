/*
 * Converts MediaSourceService.Source.MediaSourceEntry objects to and from JSON as a Gson
 * TypeAdapter. The Gson instance, _OptimizedJsonReader and _OptimizedJsonWriter given at
 * construction are passed on to the entry's own toJson and fromJson, which do the field-level
 * work. The adapter itself only handles JSON null, in both directions.
 */
package com.uc.apollo.media.service;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class MediaSourceTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public MediaSourceTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((MediaSourceService.Source.MediaSourceEntry) obj).toJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed with nextNull so the reader moves past it, and null is returned.
        // Any other token is read into a fresh entry.
        if (jsonReader.peek() != JsonToken.NULL) {
            MediaSourceService.Source.MediaSourceEntry mediaSourceEntry = new MediaSourceService.Source.MediaSourceEntry();
            mediaSourceEntry.fromJson(this.gson, jsonReader, this.optimizedJsonReader);
            return mediaSourceEntry;
        }
        jsonReader.nextNull();
        return null;
    }
}
