/*
 * Gson type adapter for SplashImageData that hands reading and writing to the data class's
 * readFields and writeFields, together with the Gson instance and the optimized reader and writer
 * it was built with.
 */
package com.uc.platform.home.splash.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * SplashImageData 的 Gson 读写适配器
 */
public final class SplashImageDataAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public SplashImageDataAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                  proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // Null objects are written as JSON null before the cast.
        if (value == null) {
            out.nullValue();
            return;
        }

        SplashImageData data = (SplashImageData) value;
        data.writeFields(gson, out, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is skipped and returned as null, so readFields is only given non-null
        // values.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // Each read makes a fresh object, so properties absent from the input leave its fields
        // null.
        SplashImageData data = new SplashImageData();
        data.readFields(gson, in, optimizedJsonReader);
        return data;
    }
}
