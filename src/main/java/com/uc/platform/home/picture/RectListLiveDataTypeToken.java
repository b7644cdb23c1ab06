/*
 * Captures MutableLiveData<List<Rect>> for Gson, used for the view model's rectsLiveData.
 */
package com.uc.platform.home.picture;

import android.graphics.Rect;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RectListLiveDataTypeToken extends TypeToken<MutableLiveData<List<Rect>>> {}
