/*
 * Gson TypeToken subclass capturing the generic type MutableLiveData<Boolean> at runtime.
 */
package com.uc.platform.home.publisher.selector;

import androidx.lifecycle.MutableLiveData;

public final class BooleanLiveDataTokenP extends com.google.gson.reflect.TypeToken<MutableLiveData<Boolean>> {
}
