/*
 * Wraps one CameraImageReader and serializes it as a single-field JSON object named by id 1451.
 * The reader value goes through whichever Gson adapter serves CameraImageReader. writeFields and
 * readFields must agree on that id. On reading, any other field is skipped, and a JSON null clears
 * the reference.
 */
package com.bririlin.quamera.camera.session;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.camera.imagereader.CameraImageReader;

import java.io.IOException;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class ImageReaderHolder {
    public CameraImageReader imageReader;

    public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        out.beginObject();
        // Only skips a field that refers back to this object, so null values are written too
        if ((Object) this != this.imageReader) {
            optimizedJsonWriter.writeName(out, 1451);
            Class<CameraImageReader> type = CameraImageReader.class;
            CameraImageReader imageReader = this.imageReader;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, imageReader).write(out, imageReader);
        }
        out.endObject();
    }

    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // The null check runs before the id test but matters only for field 1451. Every other
            // field is skipped whatever its value.
            int fieldId = optimizedJsonReader.nextFieldIndex(in);
            boolean notNull = in.peek() != JsonToken.NULL;
            if (fieldId != 1451) {
                in.skipValue();
                continue;
            }
            if (notNull) {
                // Reading uses gson.getAdapter for the declared class, whereas writing asks
                // _GsonUtil.getTypeAdapter with the class and the current value.
                imageReader = gson.getAdapter(CameraImageReader.class).read(in);
                continue;
            }
            // The null must still be consumed with nextNull. Otherwise the next nextFieldIndex
            // call would meet a value where it expects a name.
            imageReader = null;
            in.nextNull();
        }
        in.endObject();
    }
}
