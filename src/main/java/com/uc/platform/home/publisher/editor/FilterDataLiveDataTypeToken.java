/*
 * Gson TypeToken that captures the generic type MutableLiveData<FilterData> at runtime, keeping
 * its element type.
 */
package com.uc.platform.home.publisher.editor;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;

public final class FilterDataLiveDataTypeToken extends TypeToken<MutableLiveData<FilterData>> {
}
