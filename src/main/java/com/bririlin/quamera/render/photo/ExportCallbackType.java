/*
 * Gson type token for ValueCallback<ExportPhoto>, used to convert PhotoLayer's callback field.
 */
package com.bririlin.quamera.render.photo;

import android.webkit.ValueCallback;

import com.google.gson.reflect.TypeToken;

public final class ExportCallbackType extends TypeToken<ValueCallback<ExportPhoto>> {
}
