package com.uc.platform.home.publisher.camera.preview;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

/**
 * Used for exportResultLiveData, which backs getExportResultLiveData.
 */
public final class ExportResultLiveDataTypeToken extends TypeToken<MutableLiveData<Integer>> {
}
