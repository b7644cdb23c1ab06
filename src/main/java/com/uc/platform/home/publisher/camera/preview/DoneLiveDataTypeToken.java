/*
 * Captures MutableLiveData<Boolean> so Gson can resolve the doneLiveData adapter.
 */
package com.uc.platform.home.publisher.camera.preview;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class DoneLiveDataTypeToken extends TypeToken<MutableLiveData<Boolean>> {
}
