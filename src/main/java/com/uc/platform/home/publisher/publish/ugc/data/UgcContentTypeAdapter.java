/*
 * Gson TypeAdapter for UgcTextItem that hands the work to the item's own toJson and fromJson. It
 * passes along the Gson instance and the _OptimizedJsonWriter or _OptimizedJsonReader supplied to
 * the constructor. JSON null maps to a Java null in both directions.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class UgcContentTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public UgcContentTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null item is written as JSON null without touching UgcTextItem. Any other object is
        // cast, so an object that is not a UgcTextItem fails with ClassCastException.
        if (obj == null) {
            writer.nullValue();
        } else {
            ((UgcTextItem) obj).toJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader is positioned at the next value before
            // returning.
            reader.skipValue();
            return null;
        }
        // A fresh item is created on each read, and fromJson fills it from the current JSON
        // object.
        UgcTextItem ugcTextItem = new UgcTextItem();
        ugcTextItem.fromJson(this.gson, reader, this.optimizedJsonReader);
        return ugcTextItem;
    }
}
