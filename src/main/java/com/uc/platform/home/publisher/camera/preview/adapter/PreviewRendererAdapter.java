/*
 * Gson TypeAdapter that leaves PreviewRenderer's JSON shape to the renderer. write emits JSON null
 * for a null object and otherwise calls writeFields with the stored optimized writer. read
 * consumes a JSON null and returns null; otherwise it builds a fresh renderer and lets readFields
 * fill it. The Gson instance and the optimized reader and writer are fixed at construction.
 */
package com.uc.platform.home.publisher.camera.preview.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PreviewRendererAdapter
        extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PreviewRendererAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                  proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        super();
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object object)
            throws IOException {

        if (object == null) {
            out.nullValue();
            return;
        }

        ((PreviewRenderer) object).writeFields(gson,
                out,
                optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in)
            throws IOException {

        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // Field initializers give the new renderer its own RenderPass and empty task list, which
        // readFields replaces only for fields present in the JSON.
        PreviewRenderer object = new PreviewRenderer();

        object.readFields(gson,
                in,
                optimizedJsonReader);

        return object;
    }

}
