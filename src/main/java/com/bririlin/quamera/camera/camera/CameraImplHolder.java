/*
 * Wraps a single Camera2CameraImpl reference and serialises it to and from a one-field JSON object
 * with Gson. writeTo emits the camera under field id 4226. readFrom walks the object, reads or
 * clears the camera for that id and skips every other field, so the two methods round-trip the
 * same layout.
 */
package com.bririlin.quamera.camera.camera;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CameraImplHolder {
    private Camera2CameraImpl camera;

    public CameraImplHolder(Camera2CameraImpl camera) {
        this.camera = camera;
    }

    // Optimized gson serialization; the numbers are the ids of the field names.
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        writer.beginObject();
        if ((Object) this != this.camera) {
            optimizedWriter.writeName(writer, 4226);
            Camera2CameraImpl camera = this.camera;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Camera2CameraImpl.class, camera).write(writer, camera);
        }
        writer.endObject();
    }

    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(reader);
            // Peeked before the id check so a null value can be told apart; for unknown ids,
            // skipValue consumes the value either way.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (fieldId != 4226) {
                reader.skipValue();
                continue;
            }
            if (hasValue) {
                camera = gson.getAdapter(Camera2CameraImpl.class).read(reader);
                continue;
            }
            // A JSON null clears the field, and nextNull consumes the token so the loop can move
            // on to the next name.
            camera = null;
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Leaves camera null until readFrom fills it.
     */
    public CameraImplHolder() {}

}
