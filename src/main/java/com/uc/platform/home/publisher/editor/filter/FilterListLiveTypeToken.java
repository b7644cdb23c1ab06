/*
 * Captures the generic type MutableLiveData<ArrayList<FilterData>> so Gson can look up an adapter
 * for the filter list holder.
 */
package com.uc.platform.home.publisher.editor.filter;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;

import java.util.ArrayList;

public final class FilterListLiveTypeToken extends TypeToken<MutableLiveData<ArrayList<FilterData>>> {
}
