package com.bririlin.quamera.camera.camera;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic type Observer of CameraState, for Gson adapter lookup.
 */
public final class CameraStateObserverToken extends TypeToken<Observer<CameraState>> {
}
