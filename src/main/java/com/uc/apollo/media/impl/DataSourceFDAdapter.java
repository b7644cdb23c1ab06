/*
 * Maps DataSourceFD to JSON and back for Gson. Null is written or read as JSON null, and anything
 * else goes to the object's toJson and fromJson, which receive this adapter's Gson and optimized
 * writer or reader.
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

public final class DataSourceFDAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * The three fields are set only in the constructor and are only forwarded, never changed, in
     * this class.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public DataSourceFDAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
        }
        else {
            // A non-DataSourceFD argument fails here with ClassCastException before anything is
            // written.
            DataSourceFD impl = (DataSourceFD)object;
            impl.toJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // peek does not consume the token, so the NULL must be skipped with nextNull before
        // returning.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            DataSourceFD impl = new DataSourceFD();
            impl.fromJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
