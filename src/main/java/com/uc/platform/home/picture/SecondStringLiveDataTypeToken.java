/*
 * Captures MutableLiveData<String> for Gson; the view model uses it for labelLiveData.
 */
package com.uc.platform.home.picture;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class SecondStringLiveDataTypeToken extends TypeToken<MutableLiveData<String>> {}
