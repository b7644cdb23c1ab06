/*
 * A mutable box for one CameraCharacteristics reference, so CameraInfo objects built from it share
 * whatever value CameraRegistry.initCameras stores. writeTo and readFrom serialise that single
 * field to a JSON object under id 4630. On read, unknown fields are skipped and a JSON null clears
 * the field.
 */
package com.bririlin.quamera.camera.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CharacteristicsHolder {
    /**
     * Null until set, either by initCameras or by readFrom.
     */
    public CameraCharacteristics characteristics;

    // Optimized gson serialization; the numbers are the ids of the field names.
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        writer.beginObject();
        if ((Object) this != characteristics) {
            optimizedWriter.writeName(writer, 4630);
            CameraCharacteristics characteristics = this.characteristics;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraCharacteristics.class, characteristics)
                    .write(writer, characteristics);
        }
        writer.endObject();
    }

    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(reader);
            // Peeked before matching the id so that a null for 4630 is consumed by nextNull below,
            // while any other id's value is dropped by skipValue.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (fieldId != 4630) {
                reader.skipValue();
                continue;
            }
            if (hasValue) {
                characteristics = gson.getAdapter(CameraCharacteristics.class).read(reader);
                continue;
            }
            characteristics = null;
            reader.nextNull();
        }
        reader.endObject();
    }

}
