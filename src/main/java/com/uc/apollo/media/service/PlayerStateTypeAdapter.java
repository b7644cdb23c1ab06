/*
 * Serializes BnMediaPlayerService.MediaPlayerState for Gson. Writing ignores the state's contents
 * and emits an empty object. Reading builds a new state and lets its fromJson consume the JSON
 * with the stored Gson and _OptimizedJsonReader. JSON null maps to null in both directions.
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

public final class PlayerStateTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    /**
     * Stores the collaborators. write uses none of them, while read passes gson and the reader on
     * to fromJson.
     */
    public PlayerStateTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
        BnMediaPlayerService.MediaPlayerState mediaPlayerState = (BnMediaPlayerService.MediaPlayerState) obj;
        Gson gson = this.gson;
        _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // The state has no serialized fields, so it is written as an empty object.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // On a NULL token, nextNull consumes it and null is returned. Otherwise fromJson reads
        // whatever object is there, including the empty one write produces, into a new state.
        if (jsonReader.peek() != JsonToken.NULL) {
            BnMediaPlayerService.MediaPlayerState mediaPlayerState = new BnMediaPlayerService.MediaPlayerState();
            mediaPlayerState.fromJson(this.gson, jsonReader, this.optimizedJsonReader);
            return mediaPlayerState;
        }
        jsonReader.nextNull();
        return null;
    }
}
