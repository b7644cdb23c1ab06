/*
 * Gson TypeAdapter for IoThread that passes serialization to IoThread.writeFields and
 * deserialization to IoThread.readFields, together with the Gson instance and the optimized name
 * writer or reader it was built with. Null maps to JSON null in both directions.
 */
package com.uc.browser.download.downloader.impl.file;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class IoThreadAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public IoThreadAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;

        this.optimizedJsonReader = optimizedJsonReader;

        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    public void write(com.google.gson.stream.JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((IoThread) object).writeFields(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    public Object read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        } else {
            // Reading builds a new IoThread and fills its fields from the JSON object; on first
            // use, creating it also runs the class's static initializer.
            IoThread object = new IoThread();
            object.readFields(gson, jsonReader, optimizedJsonReader);
            return object;
        }
    }
}
