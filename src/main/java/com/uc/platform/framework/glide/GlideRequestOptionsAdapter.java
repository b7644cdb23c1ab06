/*
 * Gson TypeAdapter for GlideRequestOptions. It maps a Java null to JSON null in both directions
 * and otherwise hands the stream to the object's own writeJson and readJson, together with the
 * Gson instance and helpers given at construction.
 */
package com.uc.platform.framework.glide;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class GlideRequestOptionsAdapter extends TypeAdapter
    implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public GlideRequestOptionsAdapter(Gson gson,
                                      _OptimizedJsonReader optimizedJsonReader,
                                      _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    @Override
    public void write(JsonWriter jsonWriter, Object targetObject)
        throws IOException {
        // A null is written as the JSON literal null, not left out.
        if (targetObject == null) {
            jsonWriter.nullValue();
        } else {
            ((GlideRequestOptions) targetObject).
                writeJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader jsonReader)
        throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token is consumed so that the reader stays positioned at the next value.
            jsonReader.skipValue();
            return null;
        } else {
            // This starts from default options, and readJson only consumes the object, so the
            // result always holds defaults.
            GlideRequestOptions targetObject = new GlideRequestOptions();
            targetObject.readJson(gson, jsonReader, optimizedJsonReader);
            return targetObject;
        }
    }
}
