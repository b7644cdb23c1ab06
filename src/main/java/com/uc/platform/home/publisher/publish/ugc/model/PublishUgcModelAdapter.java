/*
 * Gson TypeAdapter for PublishUgcModel that handles JSON null itself and passes each non-null
 * value to the model's own writeFields and readFields, along with the Gson, reader and writer it
 * was built with.
 */
package com.uc.platform.home.publisher.publish.ugc.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PublishUgcModelAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PublishUgcModelAdapter(Gson
                                          gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        if (object == null) {
            out.nullValue();
        } else {
            ((PublishUgcModel) object).writeFields(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed and returned as null, so readFields always starts at an object.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Each read builds a fresh model, so fields absent from the JSON keep the defaults 0, 0f
        // and null.
        PublishUgcModel object = new PublishUgcModel();
        object.readFields(gson, in, optimizedJsonReader);
        return object;
    }

}
