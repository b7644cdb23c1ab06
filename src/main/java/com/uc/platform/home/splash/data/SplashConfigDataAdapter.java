/*
 * Gson type adapter that turns JSON into SplashConfigData and back by handing the work to its
 * readFields and writeFields, together with the Gson instance and the optimized reader and writer
 * given at construction.
 */
package com.uc.platform.home.splash.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * SplashConfigData 的 Gson 读写适配器
 */
public final class SplashConfigDataAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public SplashConfigDataAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                   proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null object becomes JSON null instead of reaching the cast below.
        if (value == null) {
            out.nullValue();
            return;
        }

        SplashConfigData data = (SplashConfigData) value;
        data.writeFields(gson, out, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed and mapped to null, so readFields is only called on non-null
        // values, where beginObject expects an object.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // Each read fills a fresh instance, so fields absent from the JSON keep their default
        // null.
        SplashConfigData data = new SplashConfigData();
        data.readFields(gson, in, optimizedJsonReader);
        return data;
    }
}
