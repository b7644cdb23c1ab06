package com.uc.platform.home.publisher.publish.secondedit;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for a MutableLiveData holding an Intent.
 */
public final class IntentLiveDataTypeToken extends TypeToken<MutableLiveData<Intent>> {
}
