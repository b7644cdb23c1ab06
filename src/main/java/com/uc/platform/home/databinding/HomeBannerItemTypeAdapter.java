package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for BannerCardImageItemBindingImpl values. It delegates field handling to writeJson and
 * readJson, passing the shared optimized reader and writer given at construction.
 */
public final class HomeBannerItemTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public HomeBannerItemTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jw, Object value) throws IOException {
        // A null value is written through nullValue and nothing else is emitted.
        if (value == null) {
            jw.nullValue();
            return;
        }
        BannerCardImageItemBindingImpl realValue = (BannerCardImageItemBindingImpl) value;
        realValue.writeJson(gson, jw, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jr) throws IOException {
        // A JSON null yields null once skipValue consumes it. Any other token builds a fresh
        // BannerCardImageItemBindingImpl.
        if (jr.peek() == JsonToken.NULL) {
            jr.skipValue();
            return null;
        }
        BannerCardImageItemBindingImpl realValue = new BannerCardImageItemBindingImpl();
        realValue.readJson(gson, jr, optimizedJsonReader);
        return realValue;
    }
}
