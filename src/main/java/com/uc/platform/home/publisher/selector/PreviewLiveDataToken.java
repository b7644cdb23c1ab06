package com.uc.platform.home.publisher.selector;

import androidx.lifecycle.MutableLiveData;

import com.uc.platform.home.publisher.selector.data.PreviewData;

/**
 * PreviewData类型
 *
 */
public final class PreviewLiveDataToken extends com.google.gson.reflect.TypeToken<MutableLiveData<PreviewData>> {
}
