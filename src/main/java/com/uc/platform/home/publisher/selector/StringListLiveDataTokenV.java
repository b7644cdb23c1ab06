/*
 * Gson TypeToken subclass capturing the generic type MutableLiveData<ArrayList<String>> at
 * runtime.
 */
package com.uc.platform.home.publisher.selector;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public final class StringListLiveDataTokenV extends com.google.gson.reflect.TypeToken<MutableLiveData<java.util.ArrayList<String>>> {
}
