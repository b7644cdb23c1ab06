/*
 * Consumes one JSON object from the reader and discards all its members, leaving the reader just
 * past the closing brace.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

public class JsonSkipper {
    public final void skipObject(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The returned code is ignored; the call moves past the key so that skipValue drops
            // the value.
            fieldReader.nextFieldIndex(reader);
            reader.skipValue();
        }
        reader.endObject();
    }
}
