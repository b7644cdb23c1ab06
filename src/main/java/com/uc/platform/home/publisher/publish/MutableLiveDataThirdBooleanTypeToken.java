package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<Boolean> type argument of reEditLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataThirdBooleanTypeToken extends TypeToken<MutableLiveData<Boolean>> {
}
