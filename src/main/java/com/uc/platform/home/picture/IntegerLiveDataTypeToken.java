/*
 * Captures MutableLiveData<Integer> for Gson, used for the view model's integerLiveData.
 */
package com.uc.platform.home.picture;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class IntegerLiveDataTypeToken extends TypeToken<MutableLiveData<Integer>> {}
