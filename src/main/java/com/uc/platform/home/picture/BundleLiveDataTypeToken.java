/*
 * Keeps the generic type MutableLiveData<Bundle> available to Gson at runtime for adapter lookup.
 */
package com.uc.platform.home.picture;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class BundleLiveDataTypeToken extends TypeToken<MutableLiveData<Bundle>> {}
