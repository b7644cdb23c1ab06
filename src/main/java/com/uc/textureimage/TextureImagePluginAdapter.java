/*
 * Gson TypeAdapter for TextureImagePlugin that hands each non-null value to the plugin's own
 * writeTo or readFrom. It passes along the Gson instance and the name writer or field index reader
 * it was built with.
 */
package com.uc.textureimage;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TextureImagePluginAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public TextureImagePluginAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        // A null plugin is written as JSON null.
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            ((TextureImagePlugin) value).writeTo(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and read back as null; anything else fills a new plugin built
        // with the no-arg constructor.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        TextureImagePlugin textureImagePlugin = new TextureImagePlugin();
        textureImagePlugin.readFrom(this.gson, jsonReader, this.optimizedJsonReader);
        return textureImagePlugin;
    }
}
