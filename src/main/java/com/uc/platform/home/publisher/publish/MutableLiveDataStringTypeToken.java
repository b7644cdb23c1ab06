package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<String> type argument of summaryLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataStringTypeToken extends TypeToken<MutableLiveData<String>> {
}
