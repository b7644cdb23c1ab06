/*
 * Gson TypeAdapter that hands PreviewController serialization to the controller itself. write
 * emits JSON null for a null object and otherwise calls writeFields with the stored optimized
 * writer. read returns null for a JSON null and otherwise fills a controller made by the no-arg
 * constructor through readFields. The Gson instance and the optimized reader and writer are fixed
 * at construction and reused on every call.
 */
package com.uc.platform.home.publisher.camera.preview.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PreviewControllerAdapter
    extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson                        gson;
    private proguard.optimize.gson._OptimizedJsonReader  optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter    optimizedJsonWriter;

    public PreviewControllerAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                    proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        if (object == null) {
            out.nullValue();
            return;
        }

        ((PreviewController)object).writeFields(gson,
                                          out,
                                          optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // skipValue consumes the null token, leaving the stream positioned after it.
            in.skipValue();
            return null;
        }

        PreviewController object = new PreviewController();

        object.readFields(gson,
                    in,
                    optimizedJsonReader);

        return object;
    }
}
