/*
 * Gson TypeAdapter that routes a PreviewViewModel through its writeJsonFields and readJsonFields,
 * using the Gson instance and the _OptimizedJsonReader and _OptimizedJsonWriter supplied at
 * construction; JSON null maps to a null model in both directions.
 */
package com.uc.platform.home.publisher.camera.preview;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PreviewViewModelTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PreviewViewModelTypeAdapter(Gson gson,
                                       proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                       proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        if (object == null) {
            out.nullValue();
            return;
        }

        // Other non-null types make this cast throw ClassCastException.
        PreviewViewModel previewViewModel = (PreviewViewModel) object;

        previewViewModel.writeJsonFields(gson, out, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();

            return null;
        }

        // The no-argument constructor passes no Application and leaves shopPosition, fromOut and
        // ratioType at 0, so any of these ints missing or null in the JSON stays 0 rather than the
        // -1, -1 and 4 set by the Application constructor.
        PreviewViewModel previewViewModel = new PreviewViewModel();

        previewViewModel.readJsonFields(gson, in, optimizedJsonReader);

        return previewViewModel;
    }


}
