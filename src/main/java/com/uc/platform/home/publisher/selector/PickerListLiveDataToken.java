/*
 * Gson TypeToken subclass that keeps the generic type MutableLiveData<ArrayList<PickerData>>
 * available at runtime for adapter lookup.
 */
package com.uc.platform.home.publisher.selector;

import androidx.lifecycle.MutableLiveData;

import com.uc.platform.home.publisher.selector.data.PickerData;

import java.util.ArrayList;

public final class PickerListLiveDataToken extends com.google.gson.reflect.TypeToken<MutableLiveData<ArrayList<PickerData>>> {
}
