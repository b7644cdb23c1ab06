package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<Boolean> type argument of flagLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataBooleanTypeToken extends TypeToken<MutableLiveData<Boolean>> {
}
