/*
 * Captures MutableLiveData<Float> so Gson can adapt the degree holder.
 */
package com.uc.platform.home.publisher.editor.filter;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class FloatLiveTypeToken extends TypeToken<MutableLiveData<Float>> {
}
