/*
 * Keeps MutableLiveData<List<Image>> visible to Gson at runtime despite erasure, for adapter
 * lookup.
 */
package com.uc.platform.home.picture;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.feeds.data.bean.Image;

import java.util.List;

public final class ImageListLiveDataTypeToken extends TypeToken<MutableLiveData<List<Image>>> {}
