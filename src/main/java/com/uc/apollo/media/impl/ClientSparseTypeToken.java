/*
 * Gson type token for a SparseArray of MediaPlayerClient values keyed by int.
 */
package com.uc.apollo.media.impl;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

public final class ClientSparseTypeToken extends TypeToken<SparseArray<MediaPlayerClient>> {
}
