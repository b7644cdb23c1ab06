/*
 * Converts ParcelableMediaPlayerSource.ParcelableSourceData objects to and from JSON as a Gson
 * TypeAdapter. It keeps the Gson instance and the _OptimizedJsonReader and _OptimizedJsonWriter it
 * was built with. It delegates every non-null value to the data object's toJson or fromJson, so
 * the JSON layout is decided there.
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

public final class ParcelableSourceTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ParcelableSourceTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null object becomes a JSON null, which read maps back to null, so null round-trips.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((ParcelableMediaPlayerSource.ParcelableSourceData) obj).toJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // nextNull must consume the null token; otherwise the next read would see it again.
        // Non-null input is parsed into a newly created data object.
        if (jsonReader.peek() != JsonToken.NULL) {
            ParcelableMediaPlayerSource.ParcelableSourceData parcelableSourceData = new ParcelableMediaPlayerSource.ParcelableSourceData();
            parcelableSourceData.fromJson(this.gson, jsonReader, this.optimizedJsonReader);
            return parcelableSourceData;
        }
        jsonReader.nextNull();
        return null;
    }
}
