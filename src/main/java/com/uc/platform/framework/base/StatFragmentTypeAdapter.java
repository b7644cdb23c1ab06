/*
 * Gson type adapter for StatFragment that delegates to its writeJson and readJson, passing the
 * stored Gson instance and optimized writer or reader. A JSON null maps to a Java null in both
 * directions.
 */
package com.uc.platform.framework.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class StatFragmentTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public StatFragmentTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                   proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        ((StatFragment) obj).writeJson(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token, so the reader is positioned after it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // A plain StatFragment is built with its no-argument constructor and filled by readJson,
        // so the value read back is not attached to any host.
        StatFragment statFragment = new StatFragment();
        statFragment.readJson(this.gson, in, this.optimizedJsonReader);
        return statFragment;
    }
}
