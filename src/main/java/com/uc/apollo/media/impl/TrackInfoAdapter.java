/*
 * Converts TrackInfoOwner.TrackInfo to and from JSON under Gson. Null is answered with JSON null;
 * otherwise TrackInfo.writeJson and TrackInfo.readJson do the field work with the stored Gson and
 * optimized writer or reader.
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

public final class TrackInfoAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * These references let TrackInfo write and read its contents with the same helpers this
     * adapter was built with.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public TrackInfoAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // A null track info becomes JSON null instead of an empty object.
        if (object == null) {
            writer.nullValue();
        }
        else {
            TrackInfoOwner.TrackInfo impl = (TrackInfoOwner.TrackInfo)object;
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
            // readJson fills this fresh TrackInfo from the reader's current value.
            TrackInfoOwner.TrackInfo impl = new TrackInfoOwner.TrackInfo();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
