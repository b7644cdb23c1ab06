/*
 * Bridges Gson's TypeAdapter contract to PublishExtraModel's own toJson and fromJson, passing
 * along the Gson instance and the reader and writer helpers given at construction. Null handling
 * lives here, so the model methods get only a real object or a non-null JSON value.
 */
package com.uc.platform.home.publisher.model.extra;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PublishExtraModelAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PublishExtraModelAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null object becomes a JSON null. Anything else is cast to PublishExtraModel and throws
        // ClassCastException if it is another type.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((PublishExtraModel) obj).toJson(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Consuming the null token keeps the reader in step before null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        PublishExtraModel publishExtraModel = new PublishExtraModel();
        publishExtraModel.fromJson(this.gson, jsonReader, this.optimizedJsonReader);
        return publishExtraModel;
    }
}
