package com.bumptech.glide.d;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for {@code ArrayMap<com.bumptech.glide.util.i, List<Class<?>>>}.
 */
public final class i extends TypeToken<ArrayMap<com.bumptech.glide.util.i, List<Class<?>>>> {
}
