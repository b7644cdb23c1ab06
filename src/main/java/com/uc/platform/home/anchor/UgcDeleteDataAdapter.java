/*
 * Gson TypeAdapter that turns UgcDeleteData into JSON and back by handing all field work to the
 * model's own toJson and fromJson. The Gson instance and the two reader and writer helpers given
 * to the constructor are passed along on each call, so the model can look up nested adapters and
 * field names through them.
 */
package com.uc.platform.home.anchor;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class UgcDeleteDataAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcDeleteDataAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((UgcDeleteData) obj).toJson(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null comes back as a Java null rather than an empty UgcDeleteData, and skipValue
        // consumes that null so the reader is placed at the next token.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        UgcDeleteData ugcDeleteData = new UgcDeleteData();
        ugcDeleteData.fromJson(this.gson, jsonReader, this.optimizedJsonReader);
        return ugcDeleteData;
    }
}
