package com.uc.platform.home.clip;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.f;

/**
 * Gson adapter for ImageClipImpl. It hands the work to writeFields and readFields, with the reader
 * and writer helpers given at construction.
 */
public final class ImageClipAdapter extends TypeAdapter implements f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public ImageClipAdapter(Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Null is handled here, so writeFields is only called on a real instance.
        if (obj == null) {
            jsonWriter.Bp();
        } else {
            ((ImageClipImpl) obj).writeFields(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.Bf() == JsonToken.NULL) {
            jsonReader.ko();
            return null;
        }
        // Built with the no-argument constructor, so no views are inflated. All state comes from
        // the JSON.
        ImageClipImpl imageClipImpl = new ImageClipImpl();
        imageClipImpl.readFields(this.gson, jsonReader, this.optimizedJsonReader);
        return imageClipImpl;
    }
}
