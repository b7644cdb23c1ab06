/*
 * Gson type token for a SparseArray of MediaPlayerBackend.TrackInfo entries.
 */
package com.uc.apollo.media.impl;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

public final class TrackInfoSparseTypeToken extends TypeToken<SparseArray<MediaPlayerBackend.TrackInfo>> {
}
