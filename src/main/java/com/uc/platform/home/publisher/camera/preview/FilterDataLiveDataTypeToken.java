/*
 * Captures MutableLiveData<FilterData> as a generic type for Gson's filterDataLiveData adapter
 * lookup.
 */
package com.uc.platform.home.publisher.camera.preview;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;

public final class FilterDataLiveDataTypeToken extends TypeToken<MutableLiveData<FilterData>> {
}
