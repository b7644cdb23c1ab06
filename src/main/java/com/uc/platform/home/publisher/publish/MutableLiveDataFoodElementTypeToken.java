package com.uc.platform.home.publisher.publish;

import androidx.lifecycle.MutableLiveData;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MutableLiveData<PublishFoodElement> type argument of selectedFoodLiveData from erasure so Gson can use it.
 */
public final class MutableLiveDataFoodElementTypeToken extends TypeToken<MutableLiveData<PublishFoodElement>> {
}
