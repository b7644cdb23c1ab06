/*
 * Bridges Gson's TypeAdapter contract to PublisherChecklistModel's own toJson and fromJson
 * methods, passing along the Gson instance and the reader and writer helpers given at
 * construction. Nulls are handled here, so the model methods see only a non-null object or a
 * non-null JSON value.
 */
package com.uc.platform.home.publisher.model.checklist;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PublisherChecklistModelAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PublisherChecklistModelAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null object becomes a JSON null. Anything else is cast to PublisherChecklistModel, so
        // passing another type throws ClassCastException.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((PublisherChecklistModel) obj).toJson(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and mapped to null, so fromJson, which begins with beginObject,
        // gets only a non-null token.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        PublisherChecklistModel publisherChecklistModel = new PublisherChecklistModel();
        publisherChecklistModel.fromJson(this.gson, jsonReader, this.optimizedJsonReader);
        return publisherChecklistModel;
    }
}
