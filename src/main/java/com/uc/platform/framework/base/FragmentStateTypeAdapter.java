/*
 * Serializes NavigationImpl values for Gson, using the Gson instance and the optimized reader and
 * writer supplied at construction. A null value is written as JSON null, and a JSON null is read
 * back as null.
 */
package com.uc.platform.framework.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for NavigationImpl; writing emits an empty object and reads fields through
 * NavigationImpl.
 */
public final class FragmentStateTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FragmentStateTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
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
        NavigationImpl navigation = (NavigationImpl) obj;
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // Every non-null value is written as the same empty object, whatever its state.
        out.beginObject();
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is consumed before null is returned, so the reader is positioned after
        // it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Reading creates a new NavigationImpl and lets its readJson consume the whole object.
        NavigationImpl navigation = new NavigationImpl();
        navigation.readJson(this.gson, in, this.optimizedJsonReader);
        return navigation;
    }
}
