/*
 * Captures the generic type List<CameraImageReader> as a TypeToken subclass, so Gson can find a
 * list adapter for it.
 */
package com.bririlin.quamera.camera.session;

import com.google.gson.reflect.TypeToken;
import com.bririlin.quamera.camera.imagereader.CameraImageReader;

import java.util.List;

public final class ImageReaderListTypeToken extends TypeToken<List<CameraImageReader>> {
}
