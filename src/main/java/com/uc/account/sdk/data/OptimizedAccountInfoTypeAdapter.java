/*
 * Gson TypeAdapter for AccountInfo that hands the field-level work to AccountInfo's own toJson$915
 * and fromJson$915 methods. It passes along the Gson instance and the reader or writer helper it
 * was built with. The adapter itself handles only the JSON null case in each direction.
 */
package com.uc.account.sdk.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public class OptimizedAccountInfoTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson           gson;
    private _OptimizedJsonReader       optimizedJsonReader;
    private _OptimizedJsonWriter   optimizedJsonWriter;

    public OptimizedAccountInfoTypeAdapter(Gson gson,
                          _OptimizedJsonReader optimizedJsonReader,
                          _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson       = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object object) throws IOException {
        // A null object is written as JSON null instead of being passed to AccountInfo.
        if (object == null) {
            out.nullValue();
        } else {
            ((AccountInfo)object).toJson$915(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull so the reader moves past it; the result is
        // then null, not an empty AccountInfo.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // Otherwise a fresh AccountInfo is filled in place by fromJson$915, reading from the
            // reader's current position.
            AccountInfo object = new AccountInfo();
            object.fromJson$915(gson, in, optimizedJsonReader);
            return object;
        }
    }
}
