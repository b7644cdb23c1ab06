/*
 * Holds every camera the CameraManager reports, keyed by camera id, and answers lens-facing
 * queries over them. initCameras rebuilds the map, choosing a characteristics provider by API
 * level and storing the characteristics in each Camera2CameraImpl and its holder. findCameras then
 * filters on those stored characteristics, so it finds nothing until initCameras has run. Both are
 * synchronized on the registry, so a query never runs while initCameras is rebuilding the map.
 * writeTo and readFrom serialise the map under field id 1623.
 */
package com.bririlin.quamera.camera.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.camera.session.CameraSelector;
import com.bririlin.quamera.util.CameraLog;
import com.bririlin.quamera.util.CheckUtils;
import com.bririlin.quamera.util.ErrorLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 相机仓库，管理所有相机信息
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CameraRegistry {
    /**
     * Keyed by the id from getCameraIdList, one entry per id.
     */
    HashMap<String, Camera2CameraImpl> cameras = new HashMap<>();

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public final synchronized void initCameras(@NonNull CameraManager camManager, Executor executor, Handler callbackHandler) {
        CheckUtils.checkEnvironment();

        try {

            // Because the map is cleared first, a CameraAccessException midway leaves only the
            // cameras added before it. For example, with ids "0", "1" and "2" and a failure on
            // "1", the map holds just "0".
            cameras.clear();

            String[] cameraIdList = camManager.getCameraIdList();

            for (String id : cameraIdList) {
                CharacteristicsProvider provider;

                // Only API 28 exactly uses the provider that turns the shutter-sound failure into
                // a CameraAccessException.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    provider = new Api28CharacteristicsProvider();
                } else {
                    provider = new DefaultCharacteristicsProvider();
                }
                CameraCharacteristics characteristics = provider.getCharacteristics(camManager, id);

                Camera2CameraImpl cameraImpl = new Camera2CameraImpl(camManager, id, executor, callbackHandler);
                cameraImpl.characteristics = characteristics;
                // The holder gets the same object, so CameraInfo instances built from the holder
                // read these characteristics.
                cameraImpl.characteristicsHolder.characteristics = cameraImpl.characteristics;

                cameras.put(id, cameraImpl);
            }

        } catch (CameraAccessException e) {
            ErrorLog.logError("", e);
            CameraLog.e("CameraRepository", "init camera error \n %s", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns a new list, so removing from it does not change the registry.
     */
    public final synchronized List<Camera2CameraImpl> findCameras(@NonNull CameraSelector selector) {

        List<Camera2CameraImpl> selectCameras = new ArrayList<Camera2CameraImpl>();

        for (Map.Entry<String, Camera2CameraImpl> entry : cameras.entrySet()) {
            try {
                CameraCharacteristics characteristics = entry.getValue().characteristics;

                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // Cameras without a reported facing never match.
                if (lensFacing == null) continue;

                // Only front and back selectors match; any other selector value, including null,
                // returns an empty list.
                if (selector.lensFacing == CameraSelector.CameraLenFacing.LEN_FACING_FONT) {
                    if (lensFacing == CameraMetadata.LENS_FACING_FRONT) {
                        selectCameras.add(entry.getValue());
                    }
                } else if (selector.lensFacing == CameraSelector.CameraLenFacing.LEN_FACING_BACK) {
                    if (lensFacing == CameraMetadata.LENS_FACING_BACK) {
                        selectCameras.add(entry.getValue());
                    }
                }
            } catch (Exception e) {
                // An exception on one entry, such as one with null characteristics, is logged and
                // the loop moves on to the next camera.
                ErrorLog.logError("", e);
            }
        }

        return selectCameras;
    }

    // Optimized gson serialization; the numbers are the ids of the field names.
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        writer.beginObject();
        if ((Object) this != this.cameras) {
            optimizedWriter.writeName(writer, 1623);
            HashMap<String, Camera2CameraImpl> cameras = this.cameras;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new CameraMapToken(), cameras).write(writer, cameras);
        }
        writer.endObject();
    }

    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Unknown field ids are skipped; a JSON null for 1623 sets the map to null.
            if (fieldId != 1623) {
                reader.skipValue();
                continue;
            }
            if (hasValue) {
                cameras = gson.getAdapter(new CameraMapToken()).read(reader);
                continue;
            }
            cameras = null;
            reader.nextNull();
        }
        reader.endObject();
    }

}
