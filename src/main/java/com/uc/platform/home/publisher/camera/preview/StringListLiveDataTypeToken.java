/*
 * Captures MutableLiveData<ArrayList<String>> so Gson can resolve the filterNamesLiveData adapter.
 */
package com.uc.platform.home.publisher.camera.preview;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListLiveDataTypeToken extends TypeToken<MutableLiveData<ArrayList<String>>> {
}
