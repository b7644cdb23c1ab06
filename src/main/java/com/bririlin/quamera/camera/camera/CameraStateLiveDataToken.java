package com.bririlin.quamera.camera.camera;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic type MutableLiveData of CameraState, so Gson can resolve an adapter for it
 * at runtime.
 */
public final class CameraStateLiveDataToken extends TypeToken<MutableLiveData<CameraState>> {
}
