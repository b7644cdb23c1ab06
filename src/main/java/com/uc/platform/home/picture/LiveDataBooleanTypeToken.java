/*
 * Captures MutableLiveData<Boolean> for Gson, used for the view model's booleanLiveData.
 */
package com.uc.platform.home.picture;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class LiveDataBooleanTypeToken extends TypeToken<MutableLiveData<Boolean>> {}
