/*
 * Serializes a PublishInfoAdapter as a Gson TypeAdapter by handing the work to the adapter's own
 * writeFields and readFields. It passes along the Gson instance and the optimized reader and
 * writer helpers it was built with. JSON null maps to a null adapter in both directions.
 */
package com.uc.platform.home.publisher.publish.info;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PublishInfoAdapterTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PublishInfoAdapterTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null adapter becomes a JSON null, so writeFields is never called on null.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((PublishInfoAdapter) obj).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed here so the reader moves past it before null is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Starts from a fresh adapter with no elements and no listener; fields absent from the
        // JSON stay that way.
        PublishInfoAdapter getInfoAdapter = new PublishInfoAdapter();
        getInfoAdapter.readFields(this.gson, reader, this.optimizedJsonReader);
        return getInfoAdapter;
    }
}
