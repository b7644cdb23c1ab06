/*
 * Captures MutableLiveData<PictureItem> for Gson, used for pictureItemLiveData.
 */
package com.uc.platform.home.picture;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class PictureItemLiveDataTypeToken extends TypeToken<MutableLiveData<PictureItem>> {}
