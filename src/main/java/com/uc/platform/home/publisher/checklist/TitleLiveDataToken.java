/*
 * Captures MutableLiveData<String> so Gson finds the adapter for titleLiveData.
 */
package com.uc.platform.home.publisher.checklist;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class TitleLiveDataToken extends TypeToken<MutableLiveData<String>> {
}
