/*
 * Gson TypeAdapter for CameraPreviewFragment that delegates the object's JSON body to the
 * fragment's writeFields16 and readFields, passing along the Gson instance and the
 * _OptimizedJsonReader and _OptimizedJsonWriter it was built with. A null object is written as
 * JSON null, and a JSON null token is read back as null.
 */
package com.uc.platform.home.publisher.camera.preview;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PreviewStateTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PreviewStateTypeAdapter(Gson gson,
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

        // Non-null values that are not a CameraPreviewFragment make this cast throw
        // ClassCastException.
        CameraPreviewFragment cameraPreviewFragment = (CameraPreviewFragment) object;

        cameraPreviewFragment.writeFields16(gson, out, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();

            return null;
        }

        // Reading always starts from a new fragment built with the no-argument constructor, which
        // readFields then populates.
        CameraPreviewFragment cameraPreviewFragment = new CameraPreviewFragment();

        cameraPreviewFragment.readFields(gson, in, optimizedJsonReader);

        return cameraPreviewFragment;
    }


}
