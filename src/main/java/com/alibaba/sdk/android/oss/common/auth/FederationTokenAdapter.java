/*
 * Gson type adapter that turns JSON null into a null reference and otherwise delegates to
 * FederationToken's own readFrom and writeTo. It passes along the Gson instance and the
 * field-index reader or name writer given at construction, reusing the same three collaborators on
 * every call.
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

public final class FederationTokenAdapter
        extends TypeAdapter
        implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public FederationTokenAdapter(Gson argGson, _OptimizedJsonReader fieldIndices, _OptimizedJsonWriter nameIndices) {
        gson                 = argGson;
        optimizedJsonReader  = fieldIndices;
        optimizedJsonWriter  = nameIndices;
    }

    public Object read(JsonReader in) throws IOException {
        // The null token is consumed so the reader sits past this value when null is returned.
        if (in.peek() == JsonToken.NULL) {
            // Skip the value.
            in.skipValue();

            return null;
        }

        FederationToken obj = new FederationToken();
        obj.readFrom(gson, in, optimizedJsonReader);

        return obj;
    }

    public void write(JsonWriter out, Object value) throws IOException {
        // A null reference becomes JSON null rather than an empty object, and read turns that null
        // back into null.
        if (value == null) {
            out.nullValue();
            return;
        }

        ((FederationToken)value).writeTo(gson, out, optimizedJsonWriter);
    }

}
