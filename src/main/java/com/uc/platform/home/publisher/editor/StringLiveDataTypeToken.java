/*
 * Gson TypeToken that captures the generic type MutableLiveData<String> at runtime.
 */
package com.uc.platform.home.publisher.editor;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class StringLiveDataTypeToken extends TypeToken<MutableLiveData<String>> {
}
