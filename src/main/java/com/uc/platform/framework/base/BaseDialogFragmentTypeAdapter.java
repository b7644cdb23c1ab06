/*
 * Gson type adapter that turns BaseDialogFragment objects into JSON and back. It hands the work to
 * the object's own writeJson and readJson methods, passing along the Gson instance and the
 * optimized writer or reader given at construction. A JSON null maps to a Java null in both
 * directions.
 */
package com.uc.platform.framework.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BaseDialogFragmentTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public BaseDialogFragmentTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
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
        ((BaseDialogFragment) obj).writeJson(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token, so the reader is positioned past it before null is
        // returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Reading builds a fresh instance with the no-argument constructor and lets readJson fill
        // it from the JSON object.
        BaseDialogFragment baseDialogFragment = new BaseDialogFragment();
        baseDialogFragment.readJson(this.gson, in, this.optimizedJsonReader);
        return baseDialogFragment;
    }
}
