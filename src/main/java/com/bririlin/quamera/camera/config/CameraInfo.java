/*
 * Holds a camera's lens facing, sensor orientation and controller. They are filled either from
 * Camera2 characteristics in the main constructor or from JSON through readFrom after the
 * no-argument constructor. writeTo and readFrom form a hand-written Gson pair that use numeric ids
 * in place of field names: 1206 for controller, 4767 for lensFacing and 3458 for
 * sensorOrientation. The two methods must stay in step. An id changed or a field added on one side
 * only is silently skipped on read.
 */
package com.bririlin.quamera.camera.config;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.camera.camera.CharacteristicsHolder;
import com.bririlin.quamera.camera.session.CameraSelector;

import java.io.IOException;

/**
 * 相机信息
 */

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CameraInfo {

    /**
     * Null when the characteristics report no facing, or a facing other than front or back.
     */
    public CameraSelector.CameraLenFacing lensFacing ;

    /**
     * The controller given at construction; it is serialized through Gson's adapter for
     * CameraController.
     */
    public CameraController controller;

    /**
     * Degrees copied unchanged from SENSOR_ORIENTATION, which Camera2 reports as 0, 90, 180 or
     * 270.
     */
    public int sensorOrientation;

    /**
     * Reads facing and sensor orientation once from the holder's characteristics. Later changes to
     * the holder are not reflected here.
     */
    public CameraInfo(@NonNull CharacteristicsHolder characteristics, @NonNull CameraController controller) {
        this.controller = controller;
        Integer lensFacing = characteristics.characteristics.get(CameraCharacteristics.LENS_FACING);
        CameraSelector.CameraLenFacing facing = null;
        if (lensFacing != null) {
            // The Integer is unboxed for this comparison. That is safe only because the null check
            // above runs first.
            if (lensFacing == CameraMetadata.LENS_FACING_FRONT){
                facing = CameraSelector.CameraLenFacing.LEN_FACING_FONT;
            }else if (lensFacing == CameraMetadata.LENS_FACING_BACK) {
                facing = CameraSelector.CameraLenFacing.LEN_FACING_BACK;
            }
        }
        this.lensFacing = facing;
        Integer orientation = characteristics.characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Defaults to 0 when the key is absent, so callers always get a number and never null.
        sensorOrientation = orientation != null ? orientation : 0;
    }

    // Optimized gson serialization; the numbers are the ids of the field names.
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        // Writes one JSON object with keys in the order controller, lensFacing, sensorOrientation;
        // readFrom accepts them in any order.
        writer.beginObject();
        // This compares the object with its own field, so the test is always true. A null field is
        // still written, through the resolved adapter.
        if ((Object) this != this.controller) {
            optimizedWriter.writeName(writer, 1206);
            CameraController controller = this.controller;
            // The adapter is resolved on each write, from the declared class and the current
            // value.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraController.class, controller).write(writer, controller);
        }
        if ((Object) this != this.lensFacing) {
            optimizedWriter.writeName(writer, 4767);
            CameraSelector.CameraLenFacing lensFacing = this.lensFacing;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraSelector.CameraLenFacing.class, lensFacing)
                    .write(writer, lensFacing);
        }
        // Written with no guard, because a primitive int always has a value.
        optimizedWriter.writeName(writer, 3458);
        writer.value(sensorOrientation);
        writer.endObject();
    }

    /**
     * Fields are matched by numeric id, not by name. Keys with unknown ids are skipped, so extra
     * JSON keys never fail the read.
     */
    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(reader);
            // The NULL check happens before dispatch. Each case then either reads a value and
            // continues, or clears the field and drops out to consume the null token.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 1206:
                    if (hasValue) {
                        // A nested value is read whole by Gson's adapter for CameraController
                        // before the loop continues.
                        controller = gson.getAdapter(CameraController.class).read(reader);
                        continue;
                    }
                    // An explicit JSON null clears the controller, unlike an absent key, which
                    // leaves it as it was.
                    controller = null;
                    break;
                case 3458:
                    if (hasValue) {
                        try {
                            // nextInt also accepts a JSON string holding an integer. A fraction,
                            // or a number outside the int range, throws NumberFormatException,
                            // which is rethrown as JsonSyntaxException so Gson callers see one
                            // exception type.
                            sensorOrientation = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A JSON null leaves sensorOrientation as it was, because a primitive cannot
                    // be cleared. The null token is still consumed below.
                    break;
                case 4767:
                    if (hasValue) {
                        lensFacing = gson.getAdapter(CameraSelector.CameraLenFacing.class).read(reader);
                        continue;
                    }
                    lensFacing = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            // Reached only from a case whose value was null. The default branch and value reads
            // continue past this line.
            reader.nextNull();
        }
        // Reached once hasNext turns false, with the reader on this object's closing brace.
        reader.endObject();
    }

    /**
     * No-argument constructor used by the type adapter before readFrom fills the fields.
     */
    public CameraInfo() {}

}
