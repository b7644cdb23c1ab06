/*
 * Captures MutableLiveData<Uri> so Gson can adapt the cover Uri holder.
 */
package com.uc.platform.home.publisher.editor.filter;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

public final class UriLiveTypeToken extends TypeToken<MutableLiveData<Uri>> {
}
