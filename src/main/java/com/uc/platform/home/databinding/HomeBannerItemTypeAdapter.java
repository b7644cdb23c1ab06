package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for HomeBannerItemBinding values. It delegates field handling to writeJson and
 * readJson, passing the shared optimized reader and writer given at construction.
 */
public final class HomeBannerItemTypeAdapter extends TypeAdapter implements proguard.optimize.gson.f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public HomeBannerItemTypeAdapter(Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader,
        proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jw, Object value) throws IOException {
        // A null value is written through Bp and nothing else is emitted.
        if (value == null) {
            jw.Bp();
            return;
        }
        HomeBannerItemBinding realValue = (HomeBannerItemBinding) value;
        realValue.writeJson(gson, jw, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jr) throws IOException {
        // A JSON null yields null once ko consumes it. Any other token builds a fresh
        // HomeBannerItemBinding.
        if (jr.Bf() == JsonToken.NULL) {
            jr.ko();
            return null;
        }
        HomeBannerItemBinding realValue = new HomeBannerItemBinding();
        realValue.readJson(gson, jr, optimizedJsonReader);
        return realValue;
    }
}
