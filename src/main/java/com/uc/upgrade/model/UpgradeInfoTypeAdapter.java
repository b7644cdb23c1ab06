/*
 * Gson type adapter whose values are UpgradeInfo.DownloadTaskListener objects. It forwards writing
 * and reading to that object's writeJson and readJson, passing along the Gson instance and the
 * field-name reader or writer held since construction. A Java null and a JSON null map to each
 * other.
 */
package com.uc.upgrade.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class UpgradeInfoTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public UpgradeInfoTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A non-null value that is not a DownloadTaskListener makes the cast throw
        // ClassCastException.
        if (value == null) {
            writer.nullValue();
        } else {
            ((UpgradeInfo.DownloadTaskListener) value).writeJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed with skipValue before returning, so the next read starts at
        // the following token.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            // The listener is built with its no-argument constructor and then filled, so any
            // member missing from the JSON leaves that constructor's value in place.
            UpgradeInfo.DownloadTaskListener listener = new UpgradeInfo.DownloadTaskListener();
            listener.readJson(this.gson, reader, this.optimizedJsonReader);
            return listener;
        }
    }
}
