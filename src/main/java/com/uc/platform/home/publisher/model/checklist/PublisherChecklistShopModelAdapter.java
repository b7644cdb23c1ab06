/*
 * Bridges Gson's TypeAdapter contract to PublisherChecklistShopModel's own toJson and fromJson
 * methods, handing over the Gson instance and the reader and writer helpers given at construction.
 * Nulls are resolved here, so the model methods work only on a real object or a non-null JSON
 * value.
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

public final class PublisherChecklistShopModelAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PublisherChecklistShopModelAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null object is written as a JSON null. Any other object is cast to
        // PublisherChecklistShopModel, so another type throws ClassCastException.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((PublisherChecklistShopModel) obj).toJson(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed before returning, so the reader stays positioned after this
        // value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        PublisherChecklistShopModel publisherChecklistShopModel = new PublisherChecklistShopModel();
        publisherChecklistShopModel.fromJson(this.gson, jsonReader, this.optimizedJsonReader);
        return publisherChecklistShopModel;
    }
}
