/*
 * Captures the full generic type MutableLiveData<String> through Gson's TypeToken subclassing.
 */
package com.uc.platform.home.publisher.share;

import androidx.lifecycle.MutableLiveData;

public final class ErrorMessageLiveDataToken extends com.google.gson.reflect.TypeToken<MutableLiveData<String>>{
}
