/*
 * Handles JsonBean values for Gson. Null becomes JSON null, and anything else is written by
 * JsonBean.writeJson and read into a fresh JsonBean by readJson.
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

public final class PageCacheAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * Passed to JsonBean so it can serialize its own members with the same configuration.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PageCacheAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // Any object that is not a JsonBean fails at this cast with ClassCastException.
            JsonBean impl = (JsonBean)object;
            impl.writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            // A new JsonBean for each read keeps results independent of earlier reads.
            JsonBean impl = new JsonBean();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
