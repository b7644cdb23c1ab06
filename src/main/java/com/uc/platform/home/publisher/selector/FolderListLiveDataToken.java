/*
 * Gson TypeToken subclass that keeps the generic type MutableLiveData<ArrayList<FolderData>>
 * available at runtime for adapter lookup.
 */
package com.uc.platform.home.publisher.selector;

import androidx.lifecycle.MutableLiveData;

import com.uc.platform.home.publisher.selector.data.FolderData;

import java.util.ArrayList;

public final class FolderListLiveDataToken extends com.google.gson.reflect.TypeToken<MutableLiveData<ArrayList<FolderData>>> {
}
