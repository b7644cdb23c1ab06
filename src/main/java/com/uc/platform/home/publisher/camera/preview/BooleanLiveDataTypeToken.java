package com.uc.platform.home.publisher.camera.preview;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

/**
 * Same type as DoneLiveDataTypeToken, so Gson resolves the same adapter for both.
 */
public final class BooleanLiveDataTypeToken extends TypeToken<MutableLiveData<Boolean>> {
}
