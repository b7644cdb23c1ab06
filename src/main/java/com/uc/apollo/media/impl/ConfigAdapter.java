/*
 * Converts MseMediaPlayer instances to and from JSON for Gson. Null is handled here as a JSON null
 * literal, and every non-null value is passed to the instance's own writeFields or readFields
 * together with the Gson and optimized writer or reader held by this adapter.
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

public final class ConfigAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * Kept so the instance can serialize its nested values with the same Gson.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ConfigAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // A value of any other type fails at this cast with ClassCastException.
            MseMediaPlayer impl = (MseMediaPlayer)object;
            impl.writeFields(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // A JSON null is consumed and becomes a null result, not an empty instance.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            // readFields fills this fresh instance starting at the token that peek just inspected.
            MseMediaPlayer impl = new MseMediaPlayer();
            impl.readFields(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
