/*
 * Opens the first camera in a CameraRegistry that matches a CameraSelector and binds a
 * CaptureStage's configs to it. One shared CameraController runs only while that camera is open.
 * The constructor builds a state observer that starts the controller on OPEN and stops it on
 * CLOSED. openCamera closes and detaches any previous camera before attaching the observer to the
 * new one, so only the current camera drives the controller. writeTo and readFrom serialise the
 * four fields to a JSON object keyed by numeric field ids.
 */
package com.bririlin.quamera.camera.camera;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.camera.config.CameraController;
import com.bririlin.quamera.camera.config.CameraInfo;
import com.bririlin.quamera.camera.session.CameraSelector;
import com.bririlin.quamera.camera.session.CaptureStage;
import com.bririlin.quamera.util.CameraLog;
import com.bririlin.quamera.util.CheckUtils;

import java.io.IOException;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CameraOpener {

    /**
     * Source of candidate cameras; set by the constructor or by readFrom.
     */
    private CameraRegistry repository;

    public CameraController controller;

    public Camera2CameraImpl camera;


    public CameraOpener(Context context, CameraRegistry repository) {
        // States other than OPEN and CLOSED are ignored. The observer reads the controller field
        // when it fires, so it uses whatever controller is set at that moment.
        stateObserver = new Observer<CameraState>() {
            @Override
            public void onChanged(CameraState cameraState) {
                if (cameraState == CameraState.OPEN) {
                    controller.start();
                } else if (cameraState == CameraState.CLOSED) {
                    controller.stop();
                }
            }
        };
        this.repository = repository;
        // Made once per opener and shared by every CameraInfo built in openCamera.
        controller = new CameraController(context, "AndroidCameraApi");
    }

    public final boolean openCamera(@NonNull CameraSelector selector, @NonNull CaptureStage captureStage) {
        CheckUtils.checkState(selector != null);
        CheckUtils.checkState(captureStage != null);

        List<Camera2CameraImpl> cameras = repository.findCameras(selector);
        // An empty list ends here; the log names the selector's lens facing, or "unknown" when it
        // has none.
        if (!cameras.iterator().hasNext()) {
            String value = "unknown";
            if (selector.lensFacing != null) value = selector.lensFacing.getName();
            CameraLog.reportError("NotMatchCamera", "not found " + value);
            return false;
        }

        // With several matches the pick follows the registry map's iteration order. For example,
        // two back cameras "0" and "2" yield whichever the HashMap visits first.
        Camera2CameraImpl selectCamera = cameras.iterator().next();

        if (selectCamera == null)
            return false;

        // The previous camera is closed and its observer removed first, so its later state changes
        // can no longer start or stop the shared controller.
        if (camera != null) {
            camera.close();
            camera.stateLiveData.removeObserver(stateObserver);
            camera = null;
        }

        // From here the new camera is held even if binding below fails, though it is then not
        // opened and has no observer.
        camera = selectCamera;

        try {
            // The primary config is always bound. The secondary and child configs are bound only
            // when present, each with its own CameraInfo.
            SessionBinder.bindCamera(captureStage.primaryConfig, camera);
            if (captureStage.secondaryConfig != null) {
                SessionBinder.bindCameraWithInfo(captureStage.secondaryConfig, camera,new CameraInfo(camera.characteristicsHolder, controller));
            }
            if (captureStage.primaryConfig.childConfig != null) {
                SessionBinder.bindCameraWithInfo(captureStage.primaryConfig.childConfig, camera,new CameraInfo(camera.characteristicsHolder,controller));
            }
        } catch (Exception e) {
            // Any exception from binding returns false before setCaptureStage, prepare and open
            // run.
            CheckUtils.reportFailure();
            return false;
        }
        // The stage is set and the camera prepared before open. The observer is attached last,
        // after open has been called.
        camera.setCaptureStage(captureStage);
        camera.prepare();
        camera.open();
        camera.stateLiveData.observeForever(stateObserver);

        return true;
    }

    // Optimized gson serialization; the numbers are the ids of the field names.
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        writer.beginObject();
        // Fields are written under their ids in the order camera, repository, controller,
        // stateObserver. The observer uses CameraStateObserverToken to look up an adapter for its
        // generic type.
        if ((Object) this != this.camera) {
            optimizedWriter.writeName(writer, 2983);
            Camera2CameraImpl camera = this.camera;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Camera2CameraImpl.class, camera).write(writer, camera);
        }
        if ((Object) this != this.repository) {
            optimizedWriter.writeName(writer, 2430);
            CameraRegistry repository = this.repository;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraRegistry.class, repository).write(writer, repository);
        }
        if ((Object) this != this.controller) {
            optimizedWriter.writeName(writer, 3592);
            CameraController controller = this.controller;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraController.class, controller).write(writer, controller);
        }
        if ((Object) this != this.stateObserver) {
            optimizedWriter.writeName(writer, 4175);
            Observer<CameraState> stateObserver = this.stateObserver;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new CameraStateObserverToken(), stateObserver)
                    .write(writer, stateObserver);
        }
        writer.endObject();
    }

    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Each known id either reads a value and continues, or clears the field and breaks to
            // the shared nextNull below; unknown ids skip their value.
            switch (fieldId) {
                case 2430:
                    if (hasValue) {
                        repository = gson.getAdapter(CameraRegistry.class).read(reader);
                        continue;
                    }
                    repository = null;
                    break;
                case 2983:
                    if (hasValue) {
                        camera = gson.getAdapter(Camera2CameraImpl.class).read(reader);
                        continue;
                    }
                    camera = null;
                    break;
                case 3592:
                    if (hasValue) {
                        controller = gson.getAdapter(CameraController.class).read(reader);
                        continue;
                    }
                    controller = null;
                    break;
                case 4175:
                    if (hasValue) {
                        stateObserver = gson.getAdapter(new CameraStateObserverToken()).read(reader);
                        continue;
                    }
                    stateObserver = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            // Reached only through a break, that is, after a JSON null for a known field.
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Leaves every field null, including stateObserver and controller, until readFrom or direct
     * assignment sets them.
     */
    public CameraOpener() {}

    public Observer<CameraState> stateObserver;


}
