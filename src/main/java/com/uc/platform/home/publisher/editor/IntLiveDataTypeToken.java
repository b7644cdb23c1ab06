/*
 * Gson TypeToken that captures the generic type MutableLiveData<Integer> at runtime.
 */
package com.uc.platform.home.publisher.editor;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class IntLiveDataTypeToken extends TypeToken<MutableLiveData<Integer>> {
}
