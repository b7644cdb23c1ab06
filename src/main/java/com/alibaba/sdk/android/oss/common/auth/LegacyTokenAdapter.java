/*
 * Gson type adapter for LegacyToken: JSON null becomes a null reference, and any other value is
 * handed to LegacyToken's readFrom or writeTo. The Gson instance, field-index reader and name
 * writer from the constructor go along with every call.
 */
package com.alibaba.sdk.android.oss.common.auth;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

public final class LegacyTokenAdapter
        extends TypeAdapter
        implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public LegacyTokenAdapter(Gson argGson, _OptimizedJsonReader fieldIndices, _OptimizedJsonWriter nameIndices) {
        gson                 = argGson;
        optimizedJsonReader  = fieldIndices;
        optimizedJsonWriter  = nameIndices;
    }

    public Object read(JsonReader in) throws IOException {
        // Consumes the null token so the reader sits past this value before null is returned.
        if (in.peek() == JsonToken.NULL) {
            // Skip the value.
            in.skipValue();

            return null;
        }

        LegacyToken obj = new LegacyToken();
        obj.readFrom(gson, in, optimizedJsonReader);

        return obj;
    }

    public void write(JsonWriter out, Object value) throws IOException {
        // Writes JSON null for a missing token instead of calling writeTo on null.
        if (value == null) {
            out.nullValue();
            return;
        }

        ((LegacyToken)value).writeTo(gson, out, optimizedJsonWriter);
    }

}
