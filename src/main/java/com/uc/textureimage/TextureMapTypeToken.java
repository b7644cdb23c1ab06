/*
 * Gson type token for the plugin's LongSparseArray of handlers keyed by texture id.
 */
package com.uc.textureimage;

import android.util.LongSparseArray;

import com.google.gson.reflect.TypeToken;

public final class TextureMapTypeToken extends TypeToken<LongSparseArray<TextureImageHandler>> {
}
