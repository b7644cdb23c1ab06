package com.bumptech.glide.d;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.ad;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for {@code ArrayMap<com.bumptech.glide.util.i, ad<?, ?, ?>>}.
 */
public final class f extends TypeToken<ArrayMap<com.bumptech.glide.util.i, ad<?, ?, ?>>> {
}
