package com.uc.platform.home.publisher.publish.secondedit;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for a MutableLiveData holding a Boolean.
 */
public final class BooleanLiveDataTypeToken extends TypeToken<MutableLiveData<Boolean>> {
}
