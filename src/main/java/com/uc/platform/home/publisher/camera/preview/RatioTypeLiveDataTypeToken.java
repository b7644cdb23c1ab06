package com.uc.platform.home.publisher.camera.preview;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

/**
 * Used for ratioTypeLiveData, which backs getRatioTypeLiveData.
 */
public final class RatioTypeLiveDataTypeToken extends TypeToken<MutableLiveData<Integer>> {
}
