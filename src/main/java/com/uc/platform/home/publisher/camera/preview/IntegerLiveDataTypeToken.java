/*
 * Captures MutableLiveData<Integer> for Gson; PreviewViewModel uses it for selectedIndexLiveData.
 */
package com.uc.platform.home.publisher.camera.preview;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class IntegerLiveDataTypeToken extends TypeToken<MutableLiveData<Integer>> {
}
