/*
 * Captures the HashMap<String, Camera2CameraImpl> type so CameraRegistry can look up a Gson
 * adapter for its map.
 */
package com.bririlin.quamera.camera.camera;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class CameraMapToken extends TypeToken<HashMap<String, Camera2CameraImpl>> {
}
