/*
 * Gson TypeAdapter for ImageClipImpl that hands the field-by-field work to the object's
 * writeFields and readFields, passing along the Gson instance and the name and index helpers it
 * was built with. A JSON null maps to a Java null in both directions.
 */
package com.uc.platform.home.clip;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ImageClipAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ImageClipAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((ImageClipImpl) obj).writeFields(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The no-argument constructor is used here, so no layout is inflated and every field
        // starts at its Java default until readFields sets it.
        ImageClipImpl imageClipImpl = new ImageClipImpl();
        imageClipImpl.readFields(this.gson, jsonReader, this.optimizedJsonReader);
        return imageClipImpl;
    }
}
