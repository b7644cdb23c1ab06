/*
 * Gson adapter for ContentListItem that delegates writing and reading to the item's own toJson and
 * fromJson, passing along the Gson instance and the indexed reader and writer supplied at
 * construction. Null maps to JSON null in both directions.
 */
package com.uc.platform.home.publisher.publish.content.list;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ShopListTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    public ShopListTypeAdapter(Gson gson, _OptimizedJsonReader reader, _OptimizedJsonWriter writer) {
        this.gson = gson;
        this.optimizedJsonReader = reader;
        this.optimizedJsonWriter = writer;
    }

    @Override
    public final void write(JsonWriter jsonWriter,
                      Object value) throws IOException {

        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        ((ContentListItem) value).toJson(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {

        // A JSON null is consumed and returned as null instead of an empty item.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        // The new item starts with an empty shop list and null strings; fromJson only overwrites
        // the keys present in the input.
        ContentListItem object = new ContentListItem();
        object.fromJson(gson, jsonReader, optimizedJsonReader);
        return object;
    }

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;
}
