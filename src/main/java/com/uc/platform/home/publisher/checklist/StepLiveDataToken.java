/*
 * Captures MutableLiveData<Integer> so Gson finds the adapter for stepLiveData.
 */
package com.uc.platform.home.publisher.checklist;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class StepLiveDataToken extends TypeToken<MutableLiveData<Integer>> {
}
