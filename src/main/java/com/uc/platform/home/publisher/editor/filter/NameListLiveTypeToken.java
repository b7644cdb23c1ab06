/*
 * Captures MutableLiveData<ArrayList<String>> so Gson can adapt the filter name list holder.
 */
package com.uc.platform.home.publisher.editor.filter;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class NameListLiveTypeToken extends TypeToken<MutableLiveData<ArrayList<String>>> {
}
