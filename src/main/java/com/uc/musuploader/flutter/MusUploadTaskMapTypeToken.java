/*
 * Captures Map<String, UploadRunnable> as a Gson TypeToken, so the map's generic type is kept
 * despite erasure.
 */
package com.uc.musuploader.flutter;

import com.google.gson.reflect.TypeToken;
import com.uc.musuploader.upload.UploadRunnable;

import java.util.Map;

public final class MusUploadTaskMapTypeToken
    extends TypeToken<Map<String, UploadRunnable>> {
}
