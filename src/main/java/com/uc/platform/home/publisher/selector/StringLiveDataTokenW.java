/*
 * Gson TypeToken subclass capturing the generic type MutableLiveData<String> at runtime.
 */
package com.uc.platform.home.publisher.selector;

import androidx.lifecycle.MutableLiveData;

public final class StringLiveDataTokenW extends com.google.gson.reflect.TypeToken<MutableLiveData<String>> {
}
