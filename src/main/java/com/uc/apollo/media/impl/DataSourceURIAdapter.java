/*
 * Serializes DataSourceURI values through Gson. The adapter handles null itself and lets the
 * object write or read its own fields through toJson and fromJson.
 */
package com.uc.apollo.media.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class DataSourceURIAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    /**
     * Gson and the optimized reader and writer are kept so each call can pass them to the object
     * being converted.
     */
    public DataSourceURIAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // Null input produces a JSON null literal rather than an empty object.
        if (object == null) {
            writer.nullValue();
        }
        else {
            DataSourceURI impl = (DataSourceURI)object;
            impl.toJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            // Reading always starts from a new instance, so no state carries over between calls.
            DataSourceURI impl = new DataSourceURI();
            impl.fromJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
