/*
 * Stand-in for the camera device behind the camera library's camera object (android.hardware.camera2's CameraDevice
 * and its capture session; the host has no camera): open reports OPEN on the camera's handler and makes the surfaces
 * of the bound preview configs (so the preview's texture source exists); close releases them and reports CLOSED.
 * No frames are written: the GL render stand-in draws its frames without them.
 */
package com.bririlin.quamera.camera.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.bririlin.quamera.camera.session.CaptureStage;
import com.bririlin.quamera.camera.session.PreviewImageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Camera2CameraImpl {

    public CameraCharacteristics characteristics;
    public final CharacteristicsHolder characteristicsHolder = new CharacteristicsHolder();
    public final MutableLiveData<CameraState> stateLiveData = new MutableLiveData<>();
    public final String id;
    private final Handler handler;
    private final List<PreviewImageConfig> configs = new ArrayList<>();
    private CaptureStage captureStage;
    private boolean opened;

    public Camera2CameraImpl(CameraManager manager, String id, Executor executor, Handler callbackHandler) {
        this.id = id;
        this.handler = callbackHandler;
    }

    public final synchronized void addConfig(PreviewImageConfig config) {
        configs.add(config);
    }

    public final void setCaptureStage(CaptureStage captureStage) {
        this.captureStage = captureStage;
    }

    public final void prepare() {
    }

    public final void open() {
        List<PreviewImageConfig> bound;
        synchronized (this) {
            opened = true;
            bound = new ArrayList<>(configs);
        }
        handler.post(() -> {
            for (PreviewImageConfig config : bound) {
                config.createSurface();
            }
            stateLiveData.postValue(CameraState.OPEN);
        });
    }

    public final void close() {
        List<PreviewImageConfig> bound;
        synchronized (this) {
            if (!opened) {
                return;
            }
            opened = false;
            // Configs bound after this close are the next opening's.
            bound = new ArrayList<>(configs);
            configs.clear();
        }
        handler.post(() -> {
            for (PreviewImageConfig config : bound) {
                config.surfaceProvider.release();
            }
            stateLiveData.postValue(CameraState.CLOSED);
        });
    }
}
