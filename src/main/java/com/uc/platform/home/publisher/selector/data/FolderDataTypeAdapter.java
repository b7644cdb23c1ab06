/*
 * Gson adapter that hands FolderData conversion to the object's own toJson and fromJson, passing
 * the Gson instance and optimized reader and writer it was built with; it adds only null handling
 * around them.
 */
package com.uc.platform.home.publisher.selector.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class FolderDataTypeAdapter
  extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FolderDataTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object jsonSerializable)
      throws IOException {
        // A null folder becomes a JSON null instead of reaching toJson.
        if (jsonSerializable == null) {
            writer.nullValue();
        } else {
            ((FolderData)jsonSerializable).toJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader)
      throws IOException {
        // skipValue consumes the null token so the reader is positioned at the next value; for any
        // other token a blank FolderData is filled field by field.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        FolderData jsonSerializable = new FolderData();
        jsonSerializable.fromJson(gson, reader, optimizedJsonReader);
        return jsonSerializable;
    }
}
