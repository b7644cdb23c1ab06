/*
 * Gson TypeToken that captures MutableLiveData<ArrayList<PreviewResourceItem>> at runtime,
 * including the nested list's element type.
 */
package com.uc.platform.home.publisher.editor;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.editor.preview.PreviewResourceItem;

import java.util.ArrayList;

public final class PreviewItemsLiveDataTypeToken extends TypeToken<MutableLiveData<ArrayList<PreviewResourceItem>>> {
}
