/*
 * Gson TypeToken that captures the generic type MutableLiveData<Uri> at runtime.
 */
package com.uc.platform.home.publisher.editor;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class UriLiveDataTypeToken extends TypeToken<MutableLiveData<Uri>> {
}
