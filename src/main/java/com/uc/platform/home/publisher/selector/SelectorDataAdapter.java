/*
 * Gson TypeAdapter for SelectorData that leaves the field handling to SelectorData's own
 * writeToJson and readFromJson. It hands those methods the Gson instance and the name reader or
 * writer it was given at construction. JSON null and Java null map to each other in both
 * directions.
 */
package com.uc.platform.home.publisher.selector;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class SelectorDataAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    /**
     * These are kept from the constructor and passed on every call, so nested values are handled
     * with the same Gson, reader and writer.
     */
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public SelectorDataAdapter(com.google.gson.Gson     gson,
                               proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                               proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson               = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    @Override
    public final void write(com.google.gson.stream.JsonWriter jsonWriter, Object obj) throws java.io.IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }

        ((SelectorData)obj).writeToJson(gson,
                                       jsonWriter,
                                       optimizedJsonWriter);
    }


    /**
     * nextNull consumes the null token so the stream moves past it. For any other value, a fresh
     * SelectorData built by its no-argument constructor fills itself from the current object.
     */
    @Override
    public final Object read(com.google.gson.stream.JsonReader jsonReader) throws java.io.IOException {
        if (jsonReader.peek() == com.google.gson.stream.JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        SelectorData object = new SelectorData();
        object.readFromJson(gson,
                                       jsonReader,
                                       optimizedJsonReader);
        return object;
    }
}
