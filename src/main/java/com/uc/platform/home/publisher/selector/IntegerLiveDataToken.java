/*
 * Gson TypeToken subclass capturing the generic type MutableLiveData<Integer> at runtime.
 */
package com.uc.platform.home.publisher.selector;

import androidx.lifecycle.MutableLiveData;

public final class IntegerLiveDataToken extends com.google.gson.reflect.TypeToken<MutableLiveData<Integer>> {
}
