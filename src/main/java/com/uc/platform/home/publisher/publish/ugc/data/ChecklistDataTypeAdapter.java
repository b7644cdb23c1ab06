/*
 * Converts PublishUgcChecklistData to and from JSON for Gson, while the object's own toJson and
 * fromJson do the field-by-field work. The Gson instance and the optimized reader and writer given
 * to the constructor are kept for the adapter's lifetime and passed unchanged to every call. This
 * means the object always encodes and decodes names through the same table.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ChecklistDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ChecklistDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null object becomes a JSON null. Any other value is cast, so an object of another type
        // fails with ClassCastException.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((PublishUgcChecklistData) obj).toJson(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null token is consumed and gives null. Otherwise a new object is created and
        // filled from the stream.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PublishUgcChecklistData data = new PublishUgcChecklistData();
        data.fromJson(gson, reader, optimizedJsonReader);
        return data;
    }
}
