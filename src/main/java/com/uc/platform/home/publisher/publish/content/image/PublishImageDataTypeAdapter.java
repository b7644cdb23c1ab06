/*
 * Gson TypeAdapter for PublishImageData: writing delegates to the object's writeJson with the
 * optimized name writer, and reading builds a new PublishImageData and fills it through readJson
 * with the optimized field reader. A null object is written as JSON null, and a JSON null token is
 * skipped and read back as null.
 */
package com.uc.platform.home.publisher.publish.content.image;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PublishImageDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PublishImageDataTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            ((PublishImageData) obj).writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields absent from the JSON keep the no-argument constructor's defaults: type 0 and a
        // null resource model.
        PublishImageData publishImageData = new PublishImageData();
        publishImageData.readJson(gson, reader, optimizedJsonReader);
        return publishImageData;
    }
}
