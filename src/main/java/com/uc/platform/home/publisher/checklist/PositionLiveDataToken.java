/*
 * Captures MutableLiveData<Integer> so Gson finds the adapter for positionLiveData.
 */
package com.uc.platform.home.publisher.checklist;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class PositionLiveDataToken extends TypeToken<MutableLiveData<Integer>> {
}
