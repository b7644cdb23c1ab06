/*
 * Subclassing TypeToken captures the full generic type MutableLiveData<Boolean>, so Gson can
 * resolve it at runtime.
 */
package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class BooleanLiveDataToken extends TypeToken<MutableLiveData<Boolean>> {
}
