/*
 * Captures the full generic type MutableLiveData<Boolean> through Gson's TypeToken subclassing.
 */
package com.uc.platform.home.publisher.share;

import androidx.lifecycle.MutableLiveData;

public final class LoadingLiveDataToken extends com.google.gson.reflect.TypeToken<MutableLiveData<Boolean>>{
}
